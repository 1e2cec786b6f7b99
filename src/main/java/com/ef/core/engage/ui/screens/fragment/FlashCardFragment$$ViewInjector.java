/*
 * Binds the four views a FlashCardFragment needs from an inflated layout into its fields, and
 * wires the continue button so that a click calls the fragment's next method; reset clears those
 * same fields back to null.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class FlashCardFragment$$ViewInjector {
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.FlashCardFragment target, Object source) {
        // Each lookup goes through findRequiredView, whose description string names the field in
        // the error raised when the id is missing, and the result is cast to the field's widget
        // type.
        target.indicatorLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.indicatorLayout, "field 'indicatorLayout'");
        target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPagerContainer = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.pager_layout, "field 'viewPagerContainer'");
        View view;
        // One lookup serves both the continueBtn field and its click listener, so the view is kept
        // in a local.
        view = finder.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'next'");
        target.continueBtn = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.next();
                    }
                });
    }

    /**
     * Nulls every field that inject assigned, so the fragment stops referring to views of a
     * torn-down layout.
     */
    public static void reset(com.ef.core.engage.ui.screens.fragment.FlashCardFragment target) {
        target.indicatorLayout = null;
        target.viewPager = null;
        target.viewPagerContainer = null;
        target.continueBtn = null;
    }
}
