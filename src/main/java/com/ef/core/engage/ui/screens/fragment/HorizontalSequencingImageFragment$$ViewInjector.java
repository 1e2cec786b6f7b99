/*
 * Binds HorizontalSequencingImageFragment's imageView for Butterknife, and clears it again on
 * reset. The base fragment's injection and reset run first, so inherited views are handled too.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class HorizontalSequencingImageFragment$$ViewInjector {
  public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.HorizontalSequencingImageFragment target, Object source) {
    BaseQuestionsFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the layout lacks multichoice_image_imageview.
    view = finder.findRequiredView(source, R.id.multichoice_image_imageview, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(com.ef.core.engage.ui.screens.fragment.HorizontalSequencingImageFragment target) {
    BaseQuestionsFragment$$ViewInjector.reset(target);
    target.imageView = null;
  }
}
