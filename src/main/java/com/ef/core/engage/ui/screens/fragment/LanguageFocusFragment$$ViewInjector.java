/*
 * Binds thirteen views of a LanguageFocusFragment through ButterKnife's Finder. inject looks each
 * one up by id, casts it to its field's type and hooks two click handlers, one on the scroll-down
 * arrow and one on the continue button. reset sets every bound field back to null. The two methods
 * must list the same fields, so a field added to inject needs a matching line in reset.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.ReboundScrollView;

public class LanguageFocusFragment$$ViewInjector {
    /**
     * Binds the views of fragment_activity_template_language_focus; the scroll-down arrow goes to
     * moveDown and the continue button to continueToRolePlay.
     */
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.LanguageFocusFragment target, Object source) {
        View view;
        // Each required lookup throws if the layout lacks the id, and a view of the wrong class
        // fails at the cast, so layout ids and field types have to change together.
        view = finder.findRequiredView(source, R.id.firstLayout, "field 'firstLayout'");
        target.firstLayout = (FrameLayout) view;
        // Ids cloud1 to cloud6 go to cloudImg1 to cloudImg6, in the same order.
        view = finder.findRequiredView(source, R.id.cloud1, "field 'cloudImg1'");
        target.cloudImg1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cloud2, "field 'cloudImg2'");
        target.cloudImg2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cloud3, "field 'cloudImg3'");
        target.cloudImg3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cloud4, "field 'cloudImg4'");
        target.cloudImg4 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cloud5, "field 'cloudImg5'");
        target.cloudImg5 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cloud6, "field 'cloudImg6'");
        target.cloudImg6 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.scrollDownImageView, "field 'scrollDown' and method 'moveDown'");
        target.scrollDown = (ImageView) view;
        // moveDown receives the clicked view, while continueToRolePlay below takes no argument.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.moveDown(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mainTitleTextView, "field 'mainTitleTextView'");
        target.mainTitleTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.localTitleTextView, "field 'localTitleTextView'");
        target.localTitleTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // Cast to ReboundScrollView, so the layout must use that class and not a plain ScrollView.
        target.scrollView = (ReboundScrollView) view;
        view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
        target.contentLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'continueToRolePlay'");
        target.continueBtn = (Button) view;
        // The listener keeps a reference to the fragment through the final target for as long as
        // the button holds it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.continueToRolePlay();
            }
        });
    }

    /**
     * Clears all thirteen fields but leaves the listeners on the views; the fields must not be
     * used again until inject runs.
     */
    public static void reset(com.ef.core.engage.ui.screens.fragment.LanguageFocusFragment target) {
        target.firstLayout = null;
        target.cloudImg1 = null;
        target.cloudImg2 = null;
        target.cloudImg3 = null;
        target.cloudImg4 = null;
        target.cloudImg5 = null;
        target.cloudImg6 = null;
        target.scrollDown = null;
        target.mainTitleTextView = null;
        target.localTitleTextView = null;
        target.scrollView = null;
        target.contentLayout = null;
        target.continueBtn = null;
    }
}
