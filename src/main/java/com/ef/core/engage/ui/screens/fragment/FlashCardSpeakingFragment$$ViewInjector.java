/*
 * Binds FlashCardSpeakingFragment's views: it first runs AudioQuestionFragment's injector on the
 * same target, then binds the image view, and reset undoes both in that same order.
 */
package com.ef.core.engage.ui.screens.fragment;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class FlashCardSpeakingFragment$$ViewInjector {
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.FlashCardSpeakingFragment target, Object source) {
        com.ef.core.engage.ui.screens.fragment.AudioQuestionFragment$$ViewInjector.inject(finder, target, source);
        target.imageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.multichoice_image_imageview, "field 'imageView'");
    }

    public static void reset(com.ef.core.engage.ui.screens.fragment.FlashCardSpeakingFragment target) {
        com.ef.core.engage.ui.screens.fragment.AudioQuestionFragment$$ViewInjector.reset(target);
        target.imageView = null;
    }
}
