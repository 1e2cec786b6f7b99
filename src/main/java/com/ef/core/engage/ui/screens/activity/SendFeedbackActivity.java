/*
 * Collects a free-text description and an optional gallery image, hands both to FeedbackViewModel,
 * and moves on to a success screen. createView injects dependencies, reads the mode from the
 * intent and builds the view model; initUI then fills the form from the draft the view model
 * cached. A picked image goes from onActivityResult through copyScreenshot into the cache
 * directory, and through setScreenshot into a small preview, leaving its path in screenshotPath.
 * onPause writes the text and that path back to the view model, and sendFeedback clears both once
 * the feedback is handed over.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.FeedbackViewModel;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import unnamed.IoUtils;

/**
 * Form for reporting a problem (feedback_mode 1) or sending a suggestion (2): a description and
 * an optional screenshot picked from the gallery. The draft is kept per mode until it is sent;
 * sending opens SendFeedbackSuccessActivity.
 */
public class SendFeedbackActivity extends BaseSimpleActivity {

    /**
     * Request code that ties the gallery result in onActivityResult to pickScreenshot.
     */
    private static final int REQUEST_PICK_SCREENSHOT = 1;
    /**
     * Longest edge, in pixels, that the preview aims for; setScreenshot divides the image's larger
     * edge by it to get the sample size.
     */
    private static final int THUMBNAIL_SIZE = 240;

    /**
     * Filled by the domain graph in createView, and used only for the network check before
     * sending.
     */
    @Inject
    AbstractEngageUtilities engageUtilities;

    private FeedbackViewModel viewModel;
    private int feedbackMode;
    private EditText descriptionEditText;
    private ImageView screenshotImageView;
    /**
     * Absolute path of the copied image, or null when none is attached. It is passed to
     * sendFeedback as is, so null sends no screenshot.
     */
    private String screenshotPath;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Injection has to come first, since sendFeedback relies on engageUtilities.
        DomainProvider.getDomainGraph().inject(this);
        actionBarWrapper.showBackButton();
        setContentView(R.layout.activity_send_feedback);

        // Without the extra, the screen falls back to problem mode.
        feedbackMode = getIntent().getIntExtra(HelpAndFeedbackActivity.EXTRA_FEEDBACK_MODE,
                HelpAndFeedbackActivity.FEEDBACK_MODE_PROBLEM);
        viewModel = new FeedbackViewModel(this, feedbackMode);

        initUI();
    }

    private void initUI() {
        // Any mode other than suggestion, including unknown values, gets the problem title.
        if (feedbackMode == HelpAndFeedbackActivity.FEEDBACK_MODE_SUGGESTION) {
            setTitle(viewModel.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
        } else {
            setTitle(viewModel.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
        }

        descriptionEditText = (EditText) findViewById(R.id.feedback_description);
        descriptionEditText.setHint(getString(R.string.feedback_description_hint));
        descriptionEditText.setText(viewModel.getCachedDescription());

        TextView addScreenshot = (TextView) findViewById(R.id.feedback_add_screenshot);
        addScreenshot.setText(getString(R.string.feedback_add_screenshot));
        addScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickScreenshot();
            }
        });

        screenshotImageView = (ImageView) findViewById(R.id.feedback_screenshot);
        screenshotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickScreenshot();
            }
        });
        String cachedImagePath = viewModel.getCachedImagePath();
        // A cached path is restored only if its file still exists; an empty path, which means no
        // screenshot, is skipped.
        if (!TextUtils.isEmpty(cachedImagePath) && new File(cachedImagePath).exists()) {
            setScreenshot(cachedImagePath);
        }

        Button sendButton = (Button) findViewById(R.id.feedback_send);
        sendButton.setText(getString(R.string.feedback_send));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void pickScreenshot() {
        // ACTION_GET_CONTENT with an image type lets any app that can return an image answer. If
        // none is installed, a toast says so instead of the activity crashing.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK_SCREENSHOT);
        } catch (ActivityNotFoundException e) {
            showToastMessage(getString(R.string.feedback_no_image_picker));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, leaves the current screenshot as it was.
        if (requestCode == REQUEST_PICK_SCREENSHOT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyScreenshot(data.getData());
            if (path != null) {
                setScreenshot(path);
            }
        }
    }

    /**
     * The upload needs a file, so the picked image is copied into the cache directory, one file
     * per feedback mode. Returns null when the image cannot be read.
     */
    private String copyScreenshot(Uri uri) {
        // The name depends only on the mode, so each new pick overwrites the last copy for that
        // mode; for example, mode 2 always writes feedback_screenshot_2.
        File target = new File(getCacheDir(), "feedback_screenshot_" + feedbackMode);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // The content resolver can return null instead of a stream; that case counts as
            // unreadable.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream. write uses the
            // count actually read, because the last chunk is usually short.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path, and either may still be null here.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    private void setScreenshot(String path) {
        screenshotPath = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first decode reads only the image's size, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division, clamped to at least 1. A 1080 x 1920 image gives 1920 / 240 = 8, so it
        // decodes at 135 x 240, while a 200 x 150 image gives 0 and decodes at full size. If the
        // size could not be read, the -1 bounds also give 1.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMBNAIL_SIZE);
        Bitmap thumbnail = BitmapFactory.decodeFile(path, options);
        // If decoding fails, the path is still kept and the view is still shown, with whatever
        // image it held before.
        if (thumbnail != null) {
            screenshotImageView.setImageBitmap(thumbnail);
        }
        screenshotImageView.setVisibility(View.VISIBLE);
    }

    final void sendFeedback() {
        // Surrounding whitespace is trimmed, so a description of only spaces is rejected like an
        // empty one. Both checks return before anything is sent or cleared, which keeps the draft.
        String description = descriptionEditText.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            showToastMessage(getString(R.string.feedback_description_required));
            return;
        }
        if (!engageUtilities.isNetworkAvailable()) {
            showNetworkAlertDialog(viewModel.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT));
            return;
        }

        viewModel.sendFeedback(description, screenshotPath);
        // The draft is sent, so it is not offered again.
        viewModel.cacheDescription("");
        viewModel.cacheImagePath("");
        // Clearing the field and the path matters because onPause runs as this screen leaves, and
        // would otherwise cache the sent draft again.
        descriptionEditText.setText("");
        screenshotPath = null;

        Intent intent = new Intent(this, SendFeedbackSuccessActivity.class);
        intent.putExtra(HelpAndFeedbackActivity.EXTRA_FEEDBACK_MODE, feedbackMode);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.stay);
        // Calls the superclass finish directly and skips this class's override, so the push_up_out
        // exit transition does not replace the one just set for the success screen.
        super.finish();
    }

    @Override
    protected void onPause() {
        // Keeps the draft for the next visit.
        if (viewModel != null) {
            viewModel.cacheDescription(descriptionEditText.getText().toString());
            // A missing screenshot is stored as an empty string, which initUI reads as no
            // screenshot.
            viewModel.cacheImagePath(screenshotPath != null ? screenshotPath : "");
        }
        super.onPause();
    }

    /**
     * Every normal close, including the home button below, plays the push_up_out exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_up_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
