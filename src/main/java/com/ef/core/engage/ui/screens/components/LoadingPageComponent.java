/*
 * Builds and drives a placeholder loading screen made of a title bar layout and a page layout,
 * plus an error panel with a retry button. The constructor inflates both layouts and registers
 * each skeleton bar with its custom layout: the level bar, a main and an extra unit bar, four
 * lesson bars, an extra lesson bar and the error page. It then attaches the title to the activity
 * content and the page to the given root layout. Callers switch states with showLoadingPage and
 * showFailPage, which also hide or show the action bar. The retry button restarts the page
 * animation and asks the LevelPresenter to try again.
 */
package com.ef.core.engage.ui.screens.components;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.widget.GradientView;
import com.ef.core.engage.ui.screens.widget.LoadingPageLayout;
import com.ef.core.engage.ui.screens.widget.LoadingTitleLayout;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.google.common.base.Preconditions;

public class LoadingPageComponent {

    private LoadingTitleLayout loadingPageTitle;
    private LoadingPageLayout loadingPage;
    /**
     * Receives tryAgain when the retry button is clicked.
     */
    LevelPresenter levelPresenter;
    private TextView errorTitle, errorBody, errorDesc;
    private Button tryAgainButton;
    private ActionBarWrapper actionBarWrapper;
    /**
     * Set true by showLoadingPage(true) and by a retry click, and set false only by
     * showLoadingPage(false); showFailPage leaves it unchanged.
     */
    boolean loadingPageShow;

    public LoadingPageComponent(final Activity activity, final ActionBarWrapper actionBarWrapper,
                                RelativeLayout rootLayout, LevelPresenter levelPresenter) {
        this.levelPresenter = levelPresenter;
        this.actionBarWrapper = actionBarWrapper;

        // The title layout is inflated with no parent, and only the fakeToolbarLayout view inside
        // it is kept; the cast requires that view to be a LoadingTitleLayout.
        loadingPageTitle = (LoadingTitleLayout) LayoutInflater.from(activity)
                .inflate(R.layout.loading_page_title, null)
                .findViewById(R.id.fakeToolbarLayout);

        loadingPage = (LoadingPageLayout) LayoutInflater.from(activity)
                .inflate(R.layout.loading_page, null);
        // The density is handed to the page layout before any bars are registered with it below.
        loadingPage.initViewProperty(Utils.getScreenDensityDpi(activity));

        // The level and both unit bars share the white rectangle drawable; in the two unit calls,
        // false registers the main unit bar and true the extra one.
        initLevelPart(loadingPageTitle, R.id.toggle, R.id.levelName, R.drawable.rectangle_loading_bar_white_old);
        initUnitPart(loadingPage, R.id.fakeUnitView, R.id.unitTitle, R.id.unitName, R.drawable.rectangle_loading_bar_white_old, false);
        initUnitPart(loadingPage, R.id.extraUnitView, R.id.extraUnitTitle, R.id.extraUnitName, R.drawable.rectangle_loading_bar_white_old, true);

        // Positions 0 to 3 register the four regular lesson bars, and 4 falls outside that range
        // and so registers the extra lesson bar.
        initLessonPart(loadingPage, R.id.lessonImageOne, R.id.lessonTitleOne, R.id.lessonNameOne, R.drawable.circle_loading_bar_gray_old, R.drawable.rectangle_loading_bar_gray_old, 0);
        initLessonPart(loadingPage, R.id.lessonImageTwo, R.id.lessonTitleTwo, R.id.lessonNameTwo, R.drawable.circle_loading_bar_gray_old, R.drawable.rectangle_loading_bar_gray_old, 1);
        initLessonPart(loadingPage, R.id.lessonImageThree, R.id.lessonTitleThree, R.id.lessonNameThree, R.drawable.circle_loading_bar_gray_old, R.drawable.rectangle_loading_bar_gray_old, 2);
        initLessonPart(loadingPage, R.id.lessonImageFour, R.id.lessonTitleFour, R.id.lessonNameFour, R.drawable.circle_loading_bar_gray_old, R.drawable.rectangle_loading_bar_gray_old, 3);
        initLessonPart(loadingPage, R.id.lessonImageExtra, R.id.lessonTitleExtra, R.id.lessonNameExtra, R.drawable.circle_loading_bar_gray_old, R.drawable.rectangle_loading_bar_gray_old, 4);

        // This also fills the error text and retry button fields, so it must run before
        // showFailPage can use them.
        initErrorPage(loadingPage, R.id.errorPage, R.id.tryAgainButtonLayout, R.id.tryAgainButton, R.id.error_title, R.id.error_body, R.id.error_description);

        // The title covers the whole activity content, while the page is placed only inside
        // rootLayout.
        activity.addContentView(loadingPageTitle, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(loadingPage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Registration goes through the field rather than the parameter, so the field must already
     * hold the title layout; the constructor assigns it before calling this.
     */
    private void initLevelPart(LoadingTitleLayout loadingPageTitle, int toggleResId, int levelNameResId, int levelNameDrawableId) {
        // checkArgument throws IllegalArgumentException when the layout is null.
        Preconditions.checkArgument(loadingPageTitle != null);

        ImageView levelToggle = (ImageView) loadingPageTitle.findViewById(toggleResId);
        GradientView levelName = (GradientView) loadingPageTitle.findViewById(levelNameResId);

        replaceDrawableBackgroundIfNeeded(levelName, levelNameDrawableId);
        this.loadingPageTitle.initLevelNameBar(levelToggle, levelName);
    }

    private void initUnitPart(LoadingPageLayout loadingPage, int unitViewId, int unitTitleResId, int unitNameResId, int unitNameDrawableId, boolean isInitExtra) {
        Preconditions.checkArgument(loadingPage != null);
        RelativeLayout unitView = (RelativeLayout) loadingPage.findViewById(unitViewId);
        GradientView unitTitle = (GradientView) loadingPage.findViewById(unitTitleResId);
        GradientView unitName = (GradientView) loadingPage.findViewById(unitNameResId);

        replaceDrawableBackgroundIfNeeded(unitTitle, unitNameDrawableId);
        replaceDrawableBackgroundIfNeeded(unitName, unitNameDrawableId);
        if (!isInitExtra)
            loadingPage.initUnitBar(unitView, unitTitle, unitName);
        else
            loadingPage.initExtraUnitBar(unitView, unitTitle, unitName);
    }

    /**
     * Unlike the level and unit helpers, this one does not check its layout argument for null.
     */
    private void initLessonPart(LoadingPageLayout loadingPage, int imageResId, int titleResId, int nameResId, int imageDrawableId, int otherDrawableId, int position) {
        GradientView lessonImage = (GradientView) loadingPage.findViewById(imageResId);
        GradientView lessonTitle = (GradientView) loadingPage.findViewById(titleResId);
        GradientView lessonName = (GradientView) loadingPage.findViewById(nameResId);

        replaceDrawableBackgroundIfNeeded(lessonImage, imageDrawableId);
        replaceDrawableBackgroundIfNeeded(lessonTitle, otherDrawableId);
        replaceDrawableBackgroundIfNeeded(lessonName, otherDrawableId);
        // Any position outside 0 to 3, including a negative one, goes to the extra lesson bar; for
        // example, 4 goes there.
        if (position >= 0 && position <= 3)
            loadingPage.initLessonBar(position, lessonImage, lessonTitle, lessonName);
        else
            loadingPage.initExtraLessonBar(lessonImage, lessonTitle, lessonName);
    }

    private void initErrorPage(final LoadingPageLayout loadingPage, int errorPageid, int tryAgainLayoutId,
                               int tryAgainButtonId, int errorTitleId, int errorBodyId, int errorDescId) {

        RelativeLayout errorPage = (RelativeLayout) loadingPage.findViewById(errorPageid);
        RelativeLayout tryAgainButtonLayout = (RelativeLayout) loadingPage.findViewById(tryAgainLayoutId);
        loadingPage.initErrorPage(errorPage, tryAgainButtonLayout);

        tryAgainButton = (Button) loadingPage.findViewById(tryAgainButtonId);
        tryAgainButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN));
        // A retry restarts only the page animation, not the title's, and marks the page shown. It
        // then disables the button, so repeated taps cannot call tryAgain again until showFailPage
        // makes it clickable.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingPage.loadingStart();
                loadingPageShow = true;
                loadingPage.setVisibility(View.VISIBLE);
                levelPresenter.tryAgain();
                v.setClickable(false);
            }
        });

        errorTitle = (TextView) loadingPage.findViewById(errorTitleId);
        errorBody = (TextView) loadingPage.findViewById(errorBodyId);
        errorDesc = (TextView) loadingPage.findViewById(errorDescId);

        errorTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS));
        errorBody.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ERROR_DOWNLOADING));
        errorDesc.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONNECT_LOST));
    }

    /**
     * Below API 21 (Lollipop) the gradient views get a static background in place of their
     * animation.
     */
    private boolean cannotUseGradientAnimation() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * On API 21 and above this does nothing, and each view keeps the background from its layout.
     */
    private void replaceDrawableBackgroundIfNeeded(GradientView view, int drawableId) {
        if (cannotUseGradientAnimation()) {
            final Resources resources = EFDroidApp.get().getContext().getResources();
            view.setBackgroundDrawable(resources.getDrawable(drawableId));
        }
    }

    /**
     * Animations are restarted only when showing. Hiding uses INVISIBLE rather than GONE, so both
     * layouts keep their space, and the action bar is hidden exactly while the loading page shows.
     */
    public void showLoadingPage(boolean isShow) {
        if (isShow) {
            loadingPage.loadingStart();
            loadingPageTitle.loadingStart();
        }
        loadingPageShow = isShow;
        loadingPage.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        loadingPageTitle.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (isShow) {
            actionBarWrapper.hide();
        } else {
            actionBarWrapper.show();
        }
    }

    public boolean isLoadingPageShow() {
        return loadingPageShow;
    }

    /**
     * Re-enables the retry button that a click disabled and rewrites the error texts. It switches
     * both layouts to their failed state and hides the action bar, without changing visibility or
     * loadingPageShow.
     */
    public void showFailPage() {
        tryAgainButton.setClickable(true);
        tryAgainButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN));
        errorTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS));
        errorBody.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ERROR_DOWNLOADING));
        errorDesc.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONNECT_LOST));
        loadingPage.loadingFailed();
        loadingPageTitle.loadingFailed();
        actionBarWrapper.hide();
    }
}
