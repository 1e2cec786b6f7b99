/*
 * Binds the image multiple-choice fragment's views: inject first runs the base question fragment's
 * binding and then looks up the required prompt image view; reset clears both in the same order.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class MultiChoiceImageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MultiChoiceImageFragment target, Object source) {
        BaseQuestionsFragment$$ViewInjector.inject(finder, target, source);
        target.imageView = (ImageView) finder.findRequiredView(source, R.id.multichoice_image_imageview, "field 'imageView'");
    }

    public static void reset(MultiChoiceImageFragment target) {
        BaseQuestionsFragment$$ViewInjector.reset(target);
        target.imageView = null;
    }
}
