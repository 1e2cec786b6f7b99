/*
 * Shows a learning module in two phases: first an overview page with the module's icon, name,
 * description, tips, up to three stars and download or start controls, then one activity fragment
 * at a time inside the activity_template container. A ModulePresenter, built from the unit, lesson
 * and module ids in the launching intent, drives the screen through the IModuleView callbacks,
 * most of which post their work with runOnUiThread. The moduleStarted flag divides the phases:
 * until it is set, view-model updates redraw the overview and quitting closes the screen; after
 * it, overview updates are ignored and quitting goes through the presenter. A story-line popup and
 * a quit-confirmation popup sit over the current fragment, pausing and resuming it as they open
 * and close. A finished module moves on to a celebration screen after a short delay.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleView;
import com.ef.core.engage.ui.screens.components.StoryLinePopup;
import com.ef.core.engage.ui.screens.fragment.ActivityTemplateFragment;
import com.ef.core.engage.ui.screens.widget.ModuleHeaderView;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel.GapFillStyle;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import unnamed.ActionDispatcher;
import unnamed.AppLogger;

/**
 * P only types getPresenter's result. The presenter itself is always the ModulePresenter that
 * createPresenter builds.
 */
public class ModuleActivity<P extends ModulePresenter>
        extends BaseActivity<IModuleView, ModulePresenter>
        implements IModuleView {

    @InjectView(R.id.titleLayout)
    ModuleHeaderView headerView;

    @InjectView(R.id.download_button)
    Button downloadButton;

    @InjectView(R.id.activity_template)
    RelativeLayout activityLayout;

    @InjectView(R.id.start_activity)
    Button startActivityButton;

    @InjectView(R.id.review_key_language)
    Button reviewKeyLanguageButton;

    @InjectView(R.id.module_image)
    ImageView module_image;

    @InjectView(R.id.module_text)
    TextView module_text;

    @InjectView(R.id.module_description)
    TextView module_description;

    @InjectView(R.id.info_star_1)
    ImageView info_start_1;

    @InjectView(R.id.info_star_2)
    ImageView info_start_2;

    @InjectView(R.id.info_star_3)
    ImageView info_start_3;

    @InjectView(R.id.module_tips)
    TextView module_tips;

    @InjectView(R.id.download_progress_bar_layout)
    RelativeLayout downloadProgressBarLayout;

    @InjectView(R.id.download_progress_bar)
    ProgressBar downloadProgressBar;

    @InjectView(R.id.downloading_text)
    TextView downloadingText;

    @InjectView(R.id.module_body)
    RelativeLayout moduleBody;

    @InjectView(R.id.bodyLayout)
    RelativeLayout bodyLayout;

    /**
     * Fragment for the activity now on screen; it is replaced on each updateActivityData. The
     * popup and story-line handlers call it without a null check, so they rely on an activity
     * having been loaded.
     */
    ActivityTemplateFragment currentFragment;

    /**
     * Created at most once per run of activities, in updateActivityData. It is cleared again by
     * retry and by finish, which lets a later final task build a fresh one.
     */
    StoryLinePopup storyLine;

    /**
     * Last score passed to updateScoreNum; the module-end tracking calls report it.
     */
    int currentScore;

    /**
     * The three ids default to -1 when the intent lacks the extra, and are then passed unchanged
     * to the presenter and to the celebration screen.
     */
    protected int lessonId;
    protected int unitId;
    protected int moduleId;

    /**
     * Set by either start button and never cleared. It stops overview refreshes and routes
     * quitting through the presenter.
     */
    private boolean moduleStarted = false;

    /**
     * Bottom offset for the quit popup. It stays 0 until a start button measures it.
     */
    private int navigationBarHeight;

    /**
     * Built once in createView; showQuittingPopWindow reuses it, refilling its texts each time.
     */
    PopupWindow quitPopWindow;

    @Override
    protected void createView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // The ids are read before anything else because createPresenter passes them to the
        // presenter; if they were read later, the presenter would be built with zeros.
        moduleId = intent.getIntExtra(getString(R.string.module_id), -1);
        lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
        unitId = intent.getIntExtra(getString(R.string.unit_id), -1);

        super.createView(savedInstanceState);
        setContentView(R.layout.activity_module);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Must follow setContentView, since views are looked up in the content view. initUi and
        // the popup setup both use the injected fields, so they must come after it.
        ButterKnife.inject(this);

        getPresenter().initViewModel();

        initUi();

        initQuittingConfirmPopupWindow();

        registerBusListener();
    }

    @Override
    protected void onPause() {
        // Resets the presenter's view model on every pause. onResume rebuilds it only while the
        // module has not started.
        getPresenter().resetViewModel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the refresh until the application reports it is initialised. Once moduleStarted is
        // set, the overview is no longer refreshed.
        if (EFDroidApp.get().isInitialised() && !moduleStarted) {
            getPresenter().updateViewModel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // finish already hides and clears storyLine. This release therefore runs only when the
        // activity is destroyed without going through finish.
        if (storyLine != null) {
            storyLine.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initUi() {
        // The bar works in percent, matching setDownloadingProgress, which treats 100 as done.
        downloadProgressBar.setMax(100);
        downloadProgressBar.setProgress(0);

        downloadButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD));
        downloadingText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOADING));
        startActivityButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START));
        reviewKeyLanguageButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_REVIEW_KEY_LANGUAGE));

        // The header forwards three actions: quit goes to onQuit, skip goes to skipActivity, and
        // the story-line icon toggles the popup.
        headerView.setIModuleHeaderListener(new ModuleHeaderView.IModuleHeaderListener() {

            @Override
            public void onQuitModule() {
                onQuit();
            }

            @Override
            public void onSkipActivity() {
                skipActivity();
            }

            @Override
            public void onStoryLineIconClicked() {
                // storyLine is only created after currentFragment is assigned, so currentFragment
                // is set whenever this branch runs.
                if (storyLine != null) {

                    // While the popup is visible, the fragment is paused and told the story line
                    // is shown; hiding it reverses both steps in the opposite order.
                    if (storyLine.isShowing()) {
                        storyLine.hide();
                        currentFragment.onHideStoryLine();
                        currentFragment.onResume();
                    }
                    else {
                        storyLine.show(headerView, false);
                        currentFragment.onShowStoryLine();
                        currentFragment.onPause();
                    }
                }
            }
        });
    }

    /**
     * Hides the overview body with INVISIBLE, which keeps its space in the layout; the fragment
     * container then shows the activity.
     */
    private void clearModuleOverviewPage() {
        moduleBody.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the module at the first activity the presenter allows. The review button instead
     * starts from the very first activity and records no start event.
     */
    @OnClick(R.id.start_activity)
    public void startActivityOnClick(View view) {
        clearModuleOverviewPage();
        getPresenter().loadFirstAllowedActivity();
        getPresenter().initStars();
        // Set after the presenter calls, so any updateModelData those calls trigger still reaches
        // the overview.
        moduleStarted = true;

        // Measured from the content view at start time, then used as the y offset of the quit
        // popup.
        navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));

            /*
             * Track the module start
             */
        ActionDispatcher.startModule(getPresenter().getScore(), moduleId, getPresenter().getModuleType());
    }

    @OnClick(R.id.review_key_language)
    public void reviewKeyLanguageOnClick(View view) {
        clearModuleOverviewPage();
        getPresenter().loadFirstActivity();
        getPresenter().initStars();
        moduleStarted = true;

        navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));
    }

    /**
     * Switches to the progress view only when downloadMediaFiles returns true; on false, the
     * button stays visible and nothing is tracked.
     */
    @OnClick(R.id.download_button)
    public void downloadOnClick(View view) {

        if (getPresenter().downloadMediaFiles()) {
            downloadProgressBarLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);

                /*
                 * Track the module download start
				 */
            ActionDispatcher.startModuleDownload(moduleId, getPresenter().getModuleType());
        }
    }

    /**
     * Ignored once the module has started, because the overview is hidden by then. viewModel must
     * be a ModuleViewModel, or the cast fails on the UI thread.
     */
    @Override
    public void updateModelData(final Object viewModel) {

        if (!moduleStarted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ModuleViewModel model = (ModuleViewModel) viewModel;
                    updateModuleInfo(model);

                    // Maps the download state to the overview controls. The download button shows
                    // only for NOT_DOWNLOADED, FAILED and CANCELLED, and the start button only for
                    // DOWNLOADED. DOWNLOADING and INITIALISING show just the progress bar.
                    switch (model.getContentDownloaded()) {
                        case NOT_DOWNLOADED:
                            downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                            reviewKeyLanguageButton.setVisibility(View.GONE);
                            startActivityButton.setVisibility(View.INVISIBLE);
                            downloadButton.setVisibility(View.VISIBLE);
                            break;
                        case DOWNLOADING:
                        case INITIALISING:
                            downloadProgressBarLayout.setVisibility(View.VISIBLE);
                            reviewKeyLanguageButton.setVisibility(View.GONE);
                            startActivityButton.setVisibility(View.INVISIBLE);
                            downloadButton.setVisibility(View.INVISIBLE);
                            break;
                        case DOWNLOADED:
                            downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                            downloadButton.setVisibility(View.INVISIBLE);

                            // The review button becomes visible only when the presenter has
                            // key-language content. Otherwise this branch leaves its current
                            // visibility unchanged.
                            if (getPresenter().hasReviewKeyLanguage()) {
                                reviewKeyLanguageButton.setVisibility(View.VISIBLE);
                            }

                            startActivityButton.setVisibility(View.VISIBLE);
                            break;
                        case FAILED:
                        case CANCELLED:
                            // keep the progress visible while it is still valid
                            if (getPresenter().isProgressValid()) {
                                downloadProgressBarLayout.setVisibility(View.VISIBLE);
                            } else {
                                downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                            }
                            reviewKeyLanguageButton.setVisibility(View.GONE);
                            startActivityButton.setVisibility(View.INVISIBLE);
                            downloadButton.setVisibility(View.VISIBLE);
                            break;
                        // Any other state hides every control, leaving the overview with no
                        // action.
                        default:
                            downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                            reviewKeyLanguageButton.setVisibility(View.GONE);
                            startActivityButton.setVisibility(View.INVISIBLE);
                            downloadButton.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            });

        }
    }

    /**
     * Fills the overview from the model. The introduction first goes through Utils' markup
     * conversion and is then rendered as HTML.
     */
    final void updateModuleInfo(ModuleViewModel model) {

        module_image.setImageResource(model.getModuleOverviewIcon());
        module_text.setText(model.getModuleName());
        String description = Utils.getHtmlTextWithMarkups(model.getIntroduction());
        module_description.setText(Html.fromHtml(description));
        setProgressResult(model.getStarNum());
        module_tips.setText(model.getTips());
    }

    /**
     * Lights stars from the first one upward. For example, 2 gives stars 1 and 2 lit and star 3
     * gray. Values outside 0 to 3, such as 4 or -1, leave all three icons as they were.
     */
    public void setProgressResult(int progressResult) {
        switch (progressResult) {
            case 0:
                info_start_3.setImageResource(R.drawable.ic_star_celebration_gray);
                info_start_2.setImageResource(R.drawable.ic_star_celebration_gray);
                info_start_1.setImageResource(R.drawable.ic_star_celebration_gray);
                break;
            case 1:
                info_start_3.setImageResource(R.drawable.ic_star_celebration_gray);
                info_start_2.setImageResource(R.drawable.ic_star_celebration_gray);
                info_start_1.setImageResource(R.drawable.ic_star_celebration);
                break;
            case 2:
                info_start_3.setImageResource(R.drawable.ic_star_celebration_gray);
                info_start_2.setImageResource(R.drawable.ic_star_celebration);
                info_start_1.setImageResource(R.drawable.ic_star_celebration);
                break;
            case 3:
                info_start_3.setImageResource(R.drawable.ic_star_celebration);
                info_start_2.setImageResource(R.drawable.ic_star_celebration);
                info_start_1.setImageResource(R.drawable.ic_star_celebration);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateDownloadingProgress(int itemId, final int progress) {}

    /**
     * progress is a percent. For example, 42 moves the bar to 42, while 100 or more hides the
     * whole progress layout without updating the bar.
     */
    @Override
    public void setDownloadingProgress(int itemId, final int progress) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progress < 100) {
                    downloadProgressBar.setProgress(progress);
                } else {
                    downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The new state goes to the presenter's refreshModuleViewModel; itemId plays no part.
     */
    @Override
    public void updateItemsDownloadStatus(final int itemId, final DownloadStates downloadState) {
        getPresenter().refreshModuleViewModel(downloadState);
    }

    @Override
    public void setItemsDownloadStatus(final int itemId, final DownloadStates downloadState) {

    }

    @Override
    public void refreshView() {

    }

    /**
     * Only the home item is handled. It runs onQuit first and then returns super's result, and
     * every other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean lResult = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                onQuit();
                lResult = super.onOptionsItemSelected(item);
                break;
        }
        return lResult;
    }

    /**
     * Before the module starts, this simply closes the screen. After it starts, the presenter
     * decides how to quit.
     */
    public void onQuit() {
        if (moduleStarted) {
            getPresenter().handleQuittingOperation();

        } else {
            finish();
        }
    }

    @Override
    public void updateActivityData(final ActivityViewModel model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The model's type selects the template, which in turn builds the fragment,
                // decides whether the header star meter shows, and decides whether the start
                // buttons show.
                ActivityTemplateType templateType = ActivityTemplateType.fromInt(model.getType());
                AppLogger.log("templateType:" + templateType);
                currentFragment = templateType.createFragment(getPresenter(), model);
                // For a final task, the story-line popup is opened once, unless the type is 5. The
                // fragment is disabled until the role play starts; the listener then hides the
                // story line from it and resumes it.
                if (currentFragment.isInFinalTask()) {
                    if(storyLine == null && model.getType()!=5) {
                        headerView.showToggleStoryLineIcon(true);
                        storyLine = new StoryLinePopup(ModuleActivity.this, getPresenter(), model);
                        storyLine.show(headerView, true);

                        //force to disable activity in story-line
                        currentFragment.onShowStoryLine();

                        storyLine.setRolePlayStartListener(new StoryLinePopup.IRolePlayStartListener() {

                            @Override
                            public void onRolePlayStart() {
                                currentFragment.onHideStoryLine();
                                currentFragment.onResume();
                            }
                        });
                    }
                }

                // Type 14 activities may refresh the header score right away through
                // updateProgressForWritingCombo.
                if(model.getType()== 14) {
                    updateProgressForWritingCombo(model);
                }

                headerView.setStarMeterVisibility(templateType.needsProgressBar());
                // The skip button appears only in debug builds.
                headerView.setSkipButtonVisibility(EFDroidApp.isDebug());
                startActivityButton.setVisibility(templateType.needsStartButton() ? View.VISIBLE : View.INVISIBLE);
                reviewKeyLanguageButton.setVisibility(templateType.needsStartButton() ? View.VISIBLE : View.GONE);

                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved, where a plain commit would throw.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.activity_template, currentFragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Refreshes the header score and stars at most once: on the first prompt with a challenging
     * paragraph or a free-form gap fill, then it stops. If no prompt matches, nothing changes.
     */
    final void updateProgressForWritingCombo(ActivityViewModel model) {
        for (PromptViewModel promptViewModel: model.getPromptViewModels()) {
            WritingMaterialViewModel writingMaterialViewModel = promptViewModel.getWritingMaterialViewModel();
            if (writingMaterialViewModel.hasChallengingParagraph() || writingMaterialViewModel.getGapFillStyle().equals(GapFillStyle.FREE_FORM)) {
                updateScoreNum(getPresenter().getScore(), getPresenter().getStarNum());
                break;
            }
        }
    }

    @Override
    public ModulePresenter createPresenter() {
        return new ModulePresenter(this, this, unitId, lessonId, moduleId);
    }

    /**
     * Returns basePresenter cast to P; the instance comes from createPresenter.
     */
    @Override
    public P getPresenter() {
        return (P) basePresenter;
    }

    /**
     * Also records the score in currentScore, which the module-end tracking later reports.
     */
    @Override
    public void updateScoreNum(final int score, final int starNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentScore = score;
                headerView.setProgress(score);
                headerView.setStars(starNum);
            }
        });
    }

    @Override
    public void updateQuestionProgress(final int questionProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                headerView.setQuestionProgress(questionProgress);
            }
        });
    }


    /**
     * In review mode, the screen simply closes with no celebration. Otherwise the header shows the
     * final score, and after 500 ms posted on the decor view the celebration may open.
     */
    @Override
    public void endActivityData(final int score, final int starNum, final boolean fromReviewMode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(fromReviewMode) {
                    finish();
                }
                else {
                    headerView.setProgress(score);
                    headerView.setStars(starNum);

                    getWindow().getDecorView().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            changeToCelebrationModeIfNeeded();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * The isFinishing check matters because the 500 ms delay leaves time for the user to quit.
     * Without it, a celebration would open over a closed module.
     */
    final void changeToCelebrationModeIfNeeded() {

        // if the Activity is finishing, skip the module Celebration
        if (!isFinishing()) {
            Intent intent = new Intent(ModuleActivity.this, ModuleCelebrationActivity.class);
            intent.putExtra(getString(R.string.progress_text), getPresenter().getProgessResultText());
            intent.putExtra(getString(R.string.progress_star_num), getPresenter().getModuleStarNum());
            intent.putExtra(getString(R.string.module_id), moduleId);
            intent.putExtra(getString(R.string.lesson_id), lessonId);
            intent.putExtra(getString(R.string.unit_id), unitId);
            startActivity(intent);

            /*
             * Track the module end
			 */
            ActionDispatcher.endModule(currentScore, false);

            // Closes the module after launching the celebration; the end event is tracked with
            // false, whereas the quit button passes true.
            finish();
        }
    }

    final void skipActivity() {
        // score the skipped activity with its question count, then finish it
        getPresenter().updateActivityScore(getPresenter().getQuestionNumber());
        getPresenter().updateQuestionProgress(getPresenter().getQuestionNumber());
        getPresenter().finishActivity(false);
    }

    /**
     * Does nothing if the popup was never built. Each call refills the translated button texts and
     * redraws the stars, then shows the popup at the bottom and pauses the fragment.
     */
    @Override
    public void showQuittingPopWindow(String quitText, int starNum) {
        if (quitPopWindow != null) {

            View contentView = quitPopWindow.getContentView();

            Button btn = (Button) contentView.findViewById(R.id.quitBtn);
            btn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_QUIT).toUpperCase());

            btn = (Button) contentView.findViewById(R.id.retryBtn);
            btn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY).toUpperCase());

            btn = (Button) contentView.findViewById(R.id.continueBtn);
            btn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE).toUpperCase());

            TextView tv = (TextView) contentView.findViewById(R.id.quitTipTextView);

            // All three stars are first reset to the unearned icon so that an earlier call leaves
            // no lit stars. The loop then lights the first starNum. For example, 2 lights star_1
            // and star_2, while 5 also looks up star_4 and star_5, finds nothing, and skips them.
            ImageView iv1 = (ImageView) contentView.findViewWithTag("star_1");
            iv1.setImageResource(R.drawable.star_module_fail_lov);

            ImageView iv2 = (ImageView) contentView.findViewWithTag("star_2");
            iv2.setImageResource(R.drawable.star_module_fail_lov);

            ImageView iv3 = (ImageView) contentView.findViewWithTag("star_3");
            iv3.setImageResource(R.drawable.star_module_fail_lov);

            for(int i=0; i<starNum; ++i) {
                ImageView ivN = (ImageView) contentView.findViewWithTag("star_" + (i+1));
                if(ivN != null)  {
                    ivN.setImageResource(R.drawable.star_module_lov);
                }
            }

            tv.setText(quitText);
            quitPopWindow.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.BOTTOM, 0, navigationBarHeight);

            // The window is dimmed only when a story line exists but is hidden. The dismiss
            // listener restores full alpha.
            if (storyLine != null && !storyLine.isShowing()) {
                // mask activity
                Utils.setWindowAlpha(ModuleActivity.this, 0.4f);
            }

            currentFragment.onPause();
        }
    }

    /**
     * The buttons stay disabled while a sync is in progress, and the start button then shows the
     * sync text. Nothing happens while either button field is null.
     */
    @Override
    public void enableStartModule(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (startActivityButton != null && reviewKeyLanguageButton != null) {

                    String startText = enable ?
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START) :
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SYNC_IN_PROGRESS);

                    startActivityButton.setText(startText);
                    startActivityButton.setEnabled(enable);

                    reviewKeyLanguageButton.setEnabled(enable);
                }
            }
        });
    }

    @Override
    public boolean isShowingPopupWindow() {

        return (quitPopWindow != null && quitPopWindow.isShowing());
    }

    @Override
    public boolean isShowingStoryLine() {

        return (storyLine != null && storyLine.isShowing());
    }

    /**
     * Builds the quit popup once, in createView. Each of its buttons dismisses it first, so the
     * dismiss listener always restores the window alpha and resumes the fragment.
     */
    private void initQuittingConfirmPopupWindow() {
        final View contentView = getLayoutInflater().inflate(R.layout.popupwindow_module_quitting, null);

        if (quitPopWindow == null) {
            quitPopWindow = new PopupWindow(ModuleActivity.this);
        }

        Button quitBtn = (Button) contentView.findViewById(R.id.quitBtn);
        Button retryBtn = (Button) contentView.findViewById(R.id.retryBtn);
        Button contineBtn = (Button) contentView.findViewById(R.id.continueBtn);

        // Quitting tracks the module end with true and then closes the screen through the finish
        // override.
        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitPopWindow.dismiss();

                /*
                 * Track the module end
				 */
                ActionDispatcher.endModule(currentScore, true);

                finish();
            }
        });

        // Retry restarts the current fragment and drops the story line so that a later final task
        // can build a new one. It hides the toggle icon and has the presenter reset the
        // activities.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitPopWindow.dismiss();
                currentFragment.onRetry();

                if (storyLine != null) {
                    storyLine.hide();

                    storyLine = null;
                }

                headerView.showToggleStoryLineIcon(false);
                getPresenter().resetActivities();
            }
        });

        contineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitPopWindow.dismiss();
            }
        });

        quitPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        quitPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        quitPopWindow.setFocusable(true);
        quitPopWindow.setOutsideTouchable(true);
        quitPopWindow.setContentView(contentView);
        quitPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        quitPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
        quitPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        quitPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setWindowAlpha(ModuleActivity.this, 1f);

                currentFragment.onResume();
            }
        });
    }

    /**
     * Back is routed to onQuit, and super is never called. Before the start it closes the screen;
     * after the start the presenter handles it.
     */
    @Override
    public void onBackPressed() {
        onQuit();
    }

    /**
     * Every close path comes through here, so the story-line popup is hidden and cleared before
     * the activity goes away.
     */
    @Override
    public void finish() {
        if (storyLine != null) {
            storyLine.hide();

            storyLine = null;
        }

        super.finish();

        // Called after super.finish to set the exit animation for this transition.
        overridePendingTransition(R.anim.stay, R.anim.push_up_out);
    }
}
