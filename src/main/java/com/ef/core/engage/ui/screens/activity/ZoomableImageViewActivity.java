/*
 * Shows an image file, whose path comes from the launching intent, in a zoomable view and closes
 * on tap. It frees the decoded bitmap when the screen is destroyed.
 */
package com.ef.core.engage.ui.screens.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.TouchImageView;
import com.ef.core.engage.ui.utils.Utils;

public class ZoomableImageViewActivity extends BaseSimpleActivity implements TouchImageView.OnClickImageViewListener {

  public static final String IMAGE_PATH = "imagePath";
  private TouchImageView image;
  private Bitmap bitmap;

  @Override protected void createView(Bundle bundle) {
    super.createView(bundle);
    setContentView(R.layout.activity_zoomable_imageview);

    image = (TouchImageView) findViewById(R.id.img);
    String path = getIntent().getStringExtra(IMAGE_PATH);
    // A missing or empty path closes the screen at once and leaves bitmap unset.
    if (Utils.isStringEmpty(path)) {
      finish();
    } else {
      // decodeFile returns null if the file can't be read or decoded, and that null is passed to
      // the view.
      bitmap = BitmapFactory.decodeFile(path);
      image.setImageBitmap(bitmap);
      image.setOnClickImageViewListener(this);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The null check covers both the empty-path case and a failed decode. Recycling frees the
    // pixel memory without waiting for garbage collection.
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override public void onClick() {
    finish();
  }
}
