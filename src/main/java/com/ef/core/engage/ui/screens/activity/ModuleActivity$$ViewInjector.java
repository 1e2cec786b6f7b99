/*
 * Binds the views of ModuleActivity's layout to its package-visible fields and wires its three
 * click handlers. inject looks up each id through the Butter Knife finder, casts the view to the
 * field's declared type and stores it on the target. For the download, start and review buttons it
 * also attaches a listener that forwards the click to the matching method on the target. reset
 * nulls the same seventeen fields, dropping the activity's references to those views.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.ModuleHeaderView;

// Generated code from Butter Knife. Do not modify!
public class ModuleActivity$$ViewInjector {
    /**
     * source is the object the views are searched in; ModuleActivity passes itself, after
     * setContentView, so the ids resolve against its content view. findRequiredView fails with an
     * error quoting the given description when an id is absent, so every id listed here must exist
     * in the layout.
     */
    public static void inject(final ButterKnife.Finder finder, final ModuleActivity target, Object source) {
        View view;
        // The header's id is titleLayout, but the field is headerView. Each cast below throws
        // ClassCastException if the layout declares a different view class for that id.
        view = finder.findRequiredView(source, R.id.titleLayout, "field 'headerView'");
        target.headerView = (ModuleHeaderView) view;
        view = finder.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'downloadOnClick'");
        target.downloadButton = (Button) view;
        // The listener captures the final target, so each click calls downloadOnClick on the
        // injected activity and passes it the view that was clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View clickedView) {
                target.downloadOnClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_template, "field 'activityLayout'");
        target.activityLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.start_activity, "field 'startActivityButton' and method 'startActivityOnClick'");
        target.startActivityButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View clickedView) {
                target.startActivityOnClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.review_key_language, "field 'reviewKeyLanguageButton' and method 'reviewKeyLanguageOnClick'");
        target.reviewKeyLanguageButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View clickedView) {
                target.reviewKeyLanguageOnClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.module_image, "field 'module_image'");
        target.module_image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.module_text, "field 'module_text'");
        target.module_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.module_description, "field 'module_description'");
        target.module_description = (TextView) view;
        // The ids read info_star_N while the fields are info_start_N; the description strings
        // quote the field names, so an error message names the field, not the id.
        view = finder.findRequiredView(source, R.id.info_star_1, "field 'info_start_1'");
        target.info_start_1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.info_star_2, "field 'info_start_2'");
        target.info_start_2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.info_star_3, "field 'info_start_3'");
        target.info_start_3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.module_tips, "field 'module_tips'");
        target.module_tips = (TextView) view;
        view = finder.findRequiredView(source, R.id.download_progress_bar_layout, "field 'downloadProgressBarLayout'");
        target.downloadProgressBarLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.download_progress_bar, "field 'downloadProgressBar'");
        target.downloadProgressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.downloading_text, "field 'downloadingText'");
        target.downloadingText = (TextView) view;
        view = finder.findRequiredView(source, R.id.module_body, "field 'moduleBody'");
        target.moduleBody = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.bodyLayout, "field 'bodyLayout'");
        target.bodyLayout = (RelativeLayout) view;
    }

    /**
     * Nulls exactly the fields inject assigns. The click listeners set in inject stay attached to
     * the views themselves.
     */
    public static void reset(ModuleActivity target) {
        target.headerView = null;
        target.downloadButton = null;
        target.activityLayout = null;
        target.startActivityButton = null;
        target.reviewKeyLanguageButton = null;
        target.module_image = null;
        target.module_text = null;
        target.module_description = null;
        target.info_start_1 = null;
        target.info_start_2 = null;
        target.info_start_3 = null;
        target.module_tips = null;
        target.downloadProgressBarLayout = null;
        target.downloadProgressBar = null;
        target.downloadingText = null;
        target.moduleBody = null;
        target.bodyLayout = null;
    }
}
