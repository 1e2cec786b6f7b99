/*
 * Binds the celebration fragment's views from a layout source and wires their clicks. inject looks
 * up each view by id, stores it in the fragment's package-visible field and, for four of the five,
 * attaches the matching forwarding listener. reset clears those same five fields.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.ModuleStarResultLayout;

public class ModuleCelebrationFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ModuleCelebrationFragment target, Object source) {
        // A required lookup fails with an error quoting the description string if the id is
        // absent, so the field is not left null.
        View view = finder.findRequiredView(source, R.id.image_quit, "field 'imageViewQuit' and method 'onQuit'");
        target.imageViewQuit = (ImageView) view;
        view.setOnClickListener(new ModuleCelebrationFragment$$ViewInjector$1(target));
        // The star result layout gets only a field and no click listener, so the view variable is
        // not reused for it.
        target.moduleStarResultLayout = (ModuleStarResultLayout) finder.findRequiredView(source, R.id.moduleStarResultLayout, "field 'moduleStarResultLayout'");
        view = finder.findRequiredView(source, R.id.text_review, "field 'textViewReview' and method 'onReview'");
        target.textViewReview = (TextView) view;
        view.setOnClickListener(new ModuleCelebrationFragment$$ViewInjector$2(target));
        view = finder.findRequiredView(source, R.id.text_retry, "field 'textViewRetry' and method 'onRetry'");
        target.textViewRetry = (TextView) view;
        view.setOnClickListener(new ModuleCelebrationFragment$$ViewInjector$3(target));
        view = finder.findRequiredView(source, R.id.text_continue, "field 'textViewContinue' and method 'onContinue'");
        target.textViewContinue = (TextView) view;
        view.setOnClickListener(new ModuleCelebrationFragment$$ViewInjector$4(target));
    }

    /**
     * Only the fields are nulled; listeners already set on the views are not removed here.
     */
    public static void reset(ModuleCelebrationFragment target) {
        target.imageViewQuit = null;
        target.moduleStarResultLayout = null;
        target.textViewReview = null;
        target.textViewRetry = null;
        target.textViewContinue = null;
    }
}
