/*
 * Binds ten view fields of a LessonActivity to the views with matching ids, and clears them again.
 * inject looks up each id through the ButterKnife Finder and casts the result to the field's
 * declared type. reset sets the same fields back to null. inject therefore needs the layout to be
 * in place already, and reset is for when the views are no longer to be held.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.LessonOverviewForegroundLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class LessonActivity$$ViewInjector {
    /**
     * Every view is required, so activity_lesson_overview must hold all ten ids.
     */
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.activity.LessonActivity target, Object source) {
        // One local is reused for every lookup. Each cast throws ClassCastException if the view
        // under that id is of a different type than the field.
        View view;
        // The quoted text only names the field in the error raised when the id is not found.
        view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mainLayout'");
        target.mainLayout = (SlidingUpPanelLayout) view;
        view = finder.findRequiredView(source, R.id.template_menu, "field 'moduleMenu'");
        target.moduleMenu = (GridView) view;
        view = finder.findRequiredView(source, R.id.modules_page, "field 'modulesPage'");
        target.modulesPage = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.background_image, "field 'backgroundImage'");
        target.backgroundImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.lesson_description, "field 'lessonDescription'");
        target.lessonDescription = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_foreground_layout, "field 'lessonOverviewForegroundLayout'");
        target.lessonOverviewForegroundLayout = (LessonOverviewForegroundLayout) view;
        view = finder.findRequiredView(source, R.id.lesson_status_parent, "field 'lessonStatusParent'");
        target.lessonStatusParent = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lesson_status_indicator, "field 'lessonStatusText'");
        target.lessonStatusText = (TextView) view;
        view = finder.findRequiredView(source, R.id.textview_title, "field 'textViewTitleInner'");
        target.textViewTitleInner = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_text_parent, "field 'lessonTextParent'");
        target.lessonTextParent = (LinearLayout) view;
    }

    /**
     * Clears exactly the fields that inject set, so the activity drops its references to that view
     * hierarchy; reading them afterwards gives null.
     */
    public static void reset(com.ef.core.engage.ui.screens.activity.LessonActivity target) {
        target.mainLayout = null;
        target.moduleMenu = null;
        target.modulesPage = null;
        target.backgroundImage = null;
        target.lessonDescription = null;
        target.lessonOverviewForegroundLayout = null;
        target.lessonStatusParent = null;
        target.lessonStatusText = null;
        target.textViewTitleInner = null;
        target.lessonTextParent = null;
    }
}
