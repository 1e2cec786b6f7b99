/*
 * Shows one lesson as a sliding panel. The upper part holds the lesson image and description, and
 * the lower part is a grid of modules. The unit and lesson ids come from the launching intent and
 * go to LessonPresenter, which pushes view models back through the ILessonView callbacks; those
 * callbacks post their work to the UI thread and feed LessonAdapter. When progress data first
 * arrives, the panel is hidden behind a status overlay, and it comes back expanded when the
 * overlay reports it is hidden. Grid and image heights are split from the main layout height by
 * fixed ratios: once after the first layout, again when the navigation bar shows or hides, and
 * while the panel slides.
 */
package com.ef.core.engage.ui.screens.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.constants.ItemPendingStatus;
import com.ef.core.engage.ui.presenters.LessonPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILessonView;
import com.ef.core.engage.ui.screens.adapter.LessonAdapter;
import com.ef.core.engage.ui.screens.widget.LessonOverviewForegroundLayout;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.LessonViewModel.LessonStatus;
import com.ef.core.engage.ui.viewmodels.LessonViewModel.OverlayStatueModel;
import com.ef.core.engage.ui.viewmodels.LessonViewModel.StatusIndicationModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.google.common.base.Preconditions;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.ImageBitmapRequest;
import unnamed.ImageLoader;
import unnamed.ImageSizedRequest;
import unnamed.ImageTypeRequest;
import unnamed.UserProfileTracker;

public class LessonActivity<P extends LessonPresenter> extends BaseActivity<ILessonView, LessonPresenter> implements View.OnSystemUiVisibilityChangeListener, ILessonView {
    /**
     * Fractions of the main layout height given to the module grid: the smaller below
     * MAX_MODULE_TO_SPLIT modules, the larger from that count up. These and the next two statics
     * are mutable, and they are read when LessonAdapter is built in createView.
     */
    public static float HEIGHT_RATIO_SMALLER = 0.47f;
    public static float HEIGHT_RATIO_LARGER = 0.53f;
    public static int COLUMN_NUMBER = 3;
    public static int LARGER_MODULE_NUMBER_THRESHOLD = 6;
    /**
     * Module count at which the grid switches ratio; on a 1000 px layout, 6 modules give a 530 px
     * grid and 5 give 470 px.
     */
    public static final int MAX_MODULE_TO_SPLIT = 6;
    /**
     * Its height is the basis for every size split in this class.
     */
    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout mainLayout;

    @InjectView(R.id.template_menu)
    GridView moduleMenu;

    @InjectView(R.id.modules_page)
    RelativeLayout modulesPage;

    @InjectView(R.id.background_image)
    ImageView backgroundImage;

    @InjectView(R.id.lesson_description)
    TextView lessonDescription;

    @InjectView(R.id.lesson_foreground_layout)
    LessonOverviewForegroundLayout lessonOverviewForegroundLayout;

    @InjectView(R.id.lesson_status_parent)
    LinearLayout lessonStatusParent;

    @InjectView(R.id.lesson_status_indicator)
    TextView lessonStatusText;

    @InjectView(R.id.textview_title)
    TextView textViewTitleInner;

    @InjectView(R.id.lesson_text_parent)
    LinearLayout lessonTextParent;

    /**
     * Set once the overlay has been shown, so later progress updates never bring it back for this
     * activity instance.
     */
    private boolean hasShownOverlayView;

    LessonAdapter lessonAdapter;

    /**
     * Null until the first updateModelData or updateProgressData, and every read below checks for
     * that.
     */
    LessonViewModel lessonViewModel;

    /**
     * Taken from the launching intent; a missing extra leaves -1, which createView rejects.
     */
    protected int unitId;
    protected int lessonId;

    /**
     * Built in setupListeners but attached to the panel only when the overlay is first shown.
     */
    private PanelSlideListener panelSlideListener;

    /**
     * Lesson status from the previous updateProgressData; null before the first one, so the first
     * call never counts as a change.
     */
    LessonStatus lessonStatePost;

    /**
     * Main layout height captured at the first layout pass with modules present; 0 until then, and
     * onNavigationBarChanged only clamps to it once it is positive.
     */
    int initialMainLayoutHeight;

    /**
     * While true, grid taps are ignored.
     */
    boolean modulePass = false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        // The ids are read before super.createView, so createPresenter, which hands them to
        // LessonPresenter, sees real values whenever the base class calls it; a negative or
        // missing id makes checkArgument throw IllegalArgumentException.
        Intent intent = getIntent();
        unitId = intent.getIntExtra("unit_id", -1);
        lessonId = intent.getIntExtra("lesson_id", -1);
        Preconditions.checkArgument(unitId >= 0 && lessonId >= 0);

        super.createView(savedInstanceState);

        setContentView(R.layout.activity_lesson_overview);
        // Injection must follow setContentView, since every later step uses the injected views.
        ButterKnife.inject(this);

        initActionBar();

        // The adapter is attached before the presenter builds its view model, so model callbacks
        // that reach the adapter later find it in place.
        lessonAdapter = new LessonAdapter(this, HEIGHT_RATIO_SMALLER, HEIGHT_RATIO_LARGER, COLUMN_NUMBER, LARGER_MODULE_NUMBER_THRESHOLD);
        moduleMenu.setAdapter(lessonAdapter);

        setupListeners();
        getPresenter().initViewModel();

        registerBusListener();

        // Registers a one-shot layout listener, because the grid height can only be set once both
        // layout sizes and adapter data exist.
        updateModuleGridLayout();

        // From here on, showing or hiding the navigation bar resizes the page through
        // onSystemUiVisibilityChange.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    private void initActionBar() {
        // Inflated without a parent and handed to the action bar wrapper together with the
        // presenter.
        View customActionBar = getLayoutInflater().inflate(R.layout.view_custom_actionbar_lesson, null);
        actionBarWrapper.showBackButton();
        actionBarWrapper.getActionBar().setDisplayShowTitleEnabled(false);
        actionBarWrapper.setCustomView(customActionBar, getPresenter());

        syncBar.attach(true);

        // tint the status bar, leave the navigation bar untouched
        SystemBarTintManager tint = new SystemBarTintManager(this);
        tint.setStatusBarTintEnabled(true);
        tint.setNavigationBarTintEnabled(false);
        tint.setTintColor(getResources().getColor(R.color.statue_bar_alpha_transparent));
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The bar counts as visible when the HIDE_NAVIGATION flag is clear; for example,
        // visibility 0 gives true.
        boolean bottomBarVisible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

        onNavigationBarChanged(bottomBarVisible);
    }

    /**
     * Redoes the height split of updateModuleGridLayout for the current layout height, and does
     * nothing while the layout has not been measured (height 0).
     */
    private void onNavigationBarChanged(boolean bottomBarVisible) {
        int mainLayoutRealHeight = mainLayout.getHeight();

        AppLogger.log(">>> main layout : w == %d, h  == %d | bottom bar visible == %s",
                mainLayout.getWidth(), mainLayoutRealHeight, bottomBarVisible);

        // re-adjust the images layout, will affect the inner elements
        if (0 != mainLayoutRealHeight) {
            int realHeight;

            // When the bar is visible and the height differs from the recorded one, the smaller of
            // the two is used. For example, initial 1000 and current 1100 with the bar visible
            // give realHeight 1000.
            if (initialMainLayoutHeight > 0 && mainLayoutRealHeight != initialMainLayoutHeight && bottomBarVisible) {
                realHeight = Math.min(mainLayoutRealHeight, initialMainLayoutHeight);
            } else {
                realHeight = mainLayoutRealHeight;
            }

            AppLogger.log(">>> main layout real height == %d", realHeight);

            // Same ratio rule as updateModuleGridLayout: with realHeight 1000, 6 or more modules
            // give 530 px to the grid and fewer give 470 px.
            int moduleAdapterHeight = (int) (realHeight * (moduleMenu.getAdapter().getCount() >= MAX_MODULE_TO_SPLIT ? HEIGHT_RATIO_LARGER : HEIGHT_RATIO_SMALLER));
            mainLayout.setParalaxOffset(moduleAdapterHeight);

            // force here to calculate again the adapter bottom menu
            moduleMenu.getLayoutParams().height = moduleAdapterHeight;
            moduleMenu.requestLayout();
            moduleMenu.invalidate();

            // re-adjust the module menu
            // make sure we move the menu to normal position
            if (bottomBarVisible && initialMainLayoutHeight < mainLayoutRealHeight) {
                // navi bar just show, move the module menu
                moduleMenu.setTranslationY(-Math.abs(mainLayoutRealHeight -
                        initialMainLayoutHeight));
            } else {
                // The grid sits at its laid-out position; in the branch above, initial 1000 and
                // current 1100 lift it by 100 px.
                moduleMenu.setTranslationY(0);
            }

            // The upper part gets the rest, for example 1000 - 530 = 470 px for the image and the
            // text block.
            int upperHeight = realHeight - moduleAdapterHeight;

            // re-adjust the upper part of the loaded page
            // that will affect the children inside View
            // like background_image, lesson_description etc
            backgroundImage.getLayoutParams().height = upperHeight;
            lessonTextParent.getLayoutParams().height = upperHeight;
            // force the modules page to request layout as well
            modulesPage.getLayoutParams().height = realHeight;
            modulesPage.requestLayout();
            modulesPage.invalidate();
        }
    }

    @Override
    public LessonPresenter createPresenter() {
        // Depends on unitId and lessonId, so it must run after createView has read them.
        return new LessonPresenter(this, this, unitId, lessonId);
    }

    @Override
    public P getPresenter() {
        // Returns the base class presenter under the type parameter; the cast is unchecked.
        return (P) basePresenter;
    }

    /**
     * Wires the grid taps, the overlay hide event and the panel slide listener; the slide listener
     * is only stored here.
     */
    private void setupListeners() {
        moduleMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View clickedView, int position, long id) {
                // The presenter maps the grid position to a module id, and -1 means the tap starts
                // nothing.
                int module = getPresenter().getModuleId(position);
                if (module != -1 && !modulePass) {
                    Intent intent = new Intent();
                    // Implicit intent: the activity that handles this action receives the unit,
                    // lesson and module ids under keys taken from string resources.
                    intent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_MODULE");
                    intent.putExtra(getString(R.string.unit_id), unitId);
                    intent.putExtra(getString(R.string.lesson_id), lessonId);
                    intent.putExtra(getString(R.string.module_id), module);

                    // view_module transcation
                    startActivity(intent);
                    // Applies the push_up_in and stay animations to this transition.
                    overridePendingTransition(R.anim.push_up_in, R.anim.stay);
                }
            }
        });

        lessonOverviewForegroundLayout.setForegroundEventListener(new LessonOverviewForegroundLayout.ForegroundEventListener() {
            @Override
            public void onHideForegroundView() {
                // Once the overlay is dismissed, the panel becomes visible and is set expanded.
                mainLayout.setVisibility(View.VISIBLE);
                mainLayout.setPanelState(PanelState.EXPANDED);

                mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Waits for a layout pass with nonzero width, so the image can be sized to
                        // the current width of backgroundImage; the listener removes itself after
                        // that one load.
                        if (mainLayout.getWidth() > 0) {
                            if (lessonViewModel != null) {
                                ((ImageBitmapRequest) ImageLoader.with(backgroundImage)
                                        .override(backgroundImage.getWidth()))
                                        .load(lessonViewModel.getImageUrl());
                            }

                            Utils.removeGlobalLayoutListenerFor(mainLayout, this);
                        }
                    }
                });
            }
        });

        panelSlideListener = new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                AppLogger.log(">>> panel slideoffset: " + slideOffset);

                int boardHeight = moduleMenu.getHeight();
                int totalHeight = mainLayout.getHeight();
                // The upper part shrinks as the grid slides in. With total 1000 and grid 530, it
                // is 1000 at offset 0 and 470 at offset 1.
                float realImageHeight = (totalHeight - boardHeight * slideOffset);

                // re-adjust images layout height
                backgroundImage.getLayoutParams().height = (int) realImageHeight;
                backgroundImage.requestLayout();

                lessonTextParent.getLayoutParams().height = (int) realImageHeight;
                lessonTextParent.requestLayout();

                // The page keeps the full layout height, so only the upper part changes.
                modulesPage.getLayoutParams().height = totalHeight;
                modulesPage.requestLayout();
                modulesPage.invalidate();
            }

            @Override
            public void onPanelCollapsed(View panel) {
            }

            @Override
            public void onPanelExpanded(View panel) {
                // Reveals the status strip if it is hidden; false leaves an already visible strip
                // untouched.
                showLessonStatusIndicator(false);

                // Once expanded, the panel stops taking touch and click input.
                mainLayout.setTouchEnabled(false);
                mainLayout.setClickable(false);
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        };
    }

    /**
     * Fills and reveals the status strip from the current model, and does nothing before a model
     * exists.
     */
    final void showLessonStatusIndicator(boolean autoUpdate) {
        if (lessonViewModel != null) {
            final StatusIndicationModel statusIndication = lessonViewModel.getIndicationModel();
            String text = statusIndication.getResultText();
            Drawable icon = statusIndication.getDrawable();
            boolean showStatue = statusIndication.hasStatue();

            int visibility = lessonStatusParent.getVisibility();
            // A hidden strip is always filled; a visible one is refreshed only when autoUpdate is
            // true, which updateProgressData passes on a status change.
            if (visibility != View.VISIBLE || autoUpdate) {
                if (showStatue) {
                    // setCompoundDrawables needs explicit bounds, taken here from the intrinsic
                    // size; whenever hasStatue is true this icon is dereferenced, so it must not
                    // be null.
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    lessonStatusText.setCompoundDrawables(icon, null, null, null);
                    lessonStatusText.setText(text);

                    // Animates only the change from hidden to visible, so refreshing a shown strip
                    // does not replay it.
                    if (visibility != View.VISIBLE) {
                        lessonStatusParent.setVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                        lessonStatusParent.startAnimation(animation);
                    }

                    actionBarWrapper.showCustomTitle(true);
                } else {
                    // Without a status, the inner title view shows the lesson name in place of the
                    // custom title.
                    actionBarWrapper.showCustomTitle(false);
                    textViewTitleInner.setText(lessonViewModel.getLessonName());
                    textViewTitleInner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    void updateModuleGridLayout() {
        // Make sure on the size after layout have been finished
        moduleMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // we can not get the layout correctly if no contents
                if (moduleMenu.getAdapter() == null || moduleMenu.getAdapter().getCount() <= 0
                        || mainLayout.getHeight() <= 0) {
                    // Returning keeps the listener registered, so it retries on each layout pass
                    // until modules are present and the layout has a height.
                    return;
                }

                AppLogger.log(">>> Main layout ready. Initial height: %d", mainLayout.getHeight());

                int count = moduleMenu.getAdapter().getCount();
                int mainLayoutHeight = mainLayout.getHeight();
                // Recorded only here, as the reference height for later navigation bar changes.
                initialMainLayoutHeight = mainLayoutHeight;

                float smallerHeightRatio = HEIGHT_RATIO_SMALLER;
                float largerHeightRatio = HEIGHT_RATIO_LARGER;

                int moduleAdapterHeight = (count >= MAX_MODULE_TO_SPLIT) ? (int) (mainLayoutHeight * largerHeightRatio) : (int) (mainLayoutHeight * smallerHeightRatio);

                // The parallax offset matches the grid height, as it does in
                // onNavigationBarChanged.
                mainLayout.setParalaxOffset(moduleAdapterHeight);
                // force here to calculate again the adapter bottom menu
                moduleMenu.getLayoutParams().height = moduleAdapterHeight;
                moduleMenu.requestLayout();
                moduleMenu.invalidate();

                // Removed only after a pass that set the height, so the split runs once.
                Utils.removeGlobalLayoutListenerFor(moduleMenu, this);
            }
        });
    }

    /**
     * Shows the status overlay at most once per activity instance; it is skipped if the overlay is
     * already visible or was shown before.
     */
    final void showLessonStatusWithOverlayView(final LessonViewModel model) {
        if (lessonOverviewForegroundLayout.getVisibility() == View.VISIBLE || hasShownOverlayView) {
            return;
        }

        // INVISIBLE rather than GONE keeps the panel in layout, so its size is still measured
        // while the overlay covers it.
        mainLayout.setVisibility(View.INVISIBLE);
        lessonOverviewForegroundLayout.setVisibility(View.VISIBLE);

        // add listener for latter
        lessonOverviewForegroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (lessonOverviewForegroundLayout.getWidth() > 0) {
                    // The overlay image URL is set only after the overlay has a width.
                    lessonOverviewForegroundLayout.setLessonImageUrl(model.getImageUrl());
                    Utils.removeGlobalLayoutListenerFor(lessonOverviewForegroundLayout, this);
                }
            }
        });

        OverlayStatueModel statueModel = model.getOverlayStatueModel();
        String resultText = statueModel.getResultText();
        Drawable iconResId = statueModel.getDrawable();
        String detailMsg = statueModel.getDetailMsg();
        boolean hasTransparentBkg = statueModel.hasTransparentBkg();
        boolean hasStatue = statueModel.hasStatue();

        actionBarWrapper.showCustomTitle(hasStatue);

        lessonOverviewForegroundLayout.setStatusInfo(resultText, iconResId, detailMsg, hasTransparentBkg);

        // Attached only now, so panel movement before the overlay first appears does not resize
        // the page.
        mainLayout.setPanelSlideListener(panelSlideListener);

        hasShownOverlayView = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulled after destroy; updateItemsDownloadStatus, refreshView, updateProgressData and
        // updateModuleItemStatus check for null before using it.
        lessonAdapter = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateProgressSync(true);

        // Reports the active level and this unit and lesson to UserProfileTracker each time the
        // screen starts.
        UserProfileTracker.getInstance().setLevelId(EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId());
        UserProfileTracker.getInstance().setUnitNumber(unitId);
        UserProfileTracker.getInstance().setLessonNumber(lessonId);
    }

    @Override
    protected void onPause() {
        // The presenter model is reset before the base pause runs, and onResume updates it again
        // when the app is initialised.
        getPresenter().resetViewModel();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Until the app reports it is initialised, resuming refreshes neither the model, the
        // progress nor the pending state.
        if (EFDroidApp.get().isInitialised()) {
            getPresenter().updateViewModel();
            getPresenter().doRefreshProgress();
            getPresenter().updatePendingState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void updateModelData(final Object viewModel) {

        // Runs the view work on the UI thread, whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LessonViewModel model = (LessonViewModel) viewModel;
                // Only the first model is stored here; later ones only refresh the views and the
                // adapter, and updateProgressData replaces the stored model.
                if (lessonViewModel == null) {
                    lessonViewModel = model;
                }

                actionBarWrapper.setCustomTitle(model.getLessonName());

                // set the lesson description
                lessonDescription.setText(model.getLessonDescription());

                //set the background image
                String lessonImageUrl = model.getImageUrl();

                // The bitmap is scaled to the width the view has at this moment.
                int width = backgroundImage.getWidth();
                ((ImageSizedRequest) ((ImageTypeRequest) ImageLoader.with(context).load(lessonImageUrl)).asBitmap().override(width)).into(backgroundImage);

                // get the modules of the new lesson and add to the grid view
                List<Map<String, Object>> data = new ArrayList<>();
                Map<String, Object> item;
                for (ModuleViewModel mvm : model.getModuleViewModels()) {
                    item = new HashMap<>();
                    item.put("image", (R.drawable.logo_ef_pure));
                    item.put("text", mvm.getModuleName());
                    item.put("star_num", mvm.getStarNum());
                    data.add(item);
                }

                modulesPage.setVisibility(View.VISIBLE);
                // The adapter receives the model itself, and notifyDataSetChanged redraws the grid
                // from it.
                lessonAdapter.updateViewModel(model);
                lessonAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setDownloadingProgress(int i, int j) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }


    @Override
    public void updateDownloadingProgress(int itemId, int progress) {
        // Unlike updateItemsDownloadStatus, this runs on the calling thread and does not notify
        // the adapter.
        lessonAdapter.setDownloadProgress(itemId, progress);
    }

    @Override
    public void updateItemsDownloadStatus(final int moduleId, final DownloadStates state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After onDestroy the adapter is null, so late callbacks are dropped.
                if (lessonAdapter != null) {
                    lessonAdapter.setDownloadStatus(moduleId, state);
                    lessonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setItemsDownloadStatus(int itemId, DownloadStates status) {
        // Sets the state only; the grid redraws on the next notifyDataSetChanged, for example from
        // refreshView.
        lessonAdapter.setDownloadStatus(itemId, status);
    }

    @Override
    public void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lessonAdapter != null) {
                    lessonAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen, and then the base class decides the return value; any
                // other item is reported as unhandled.
                finish();

                retVal = super.onOptionsItemSelected(item);
                break;
            default:
                retVal = false;
                break;
        }

        return retVal;
    }

    @Override
    public void updateProgressData(final LessonViewModel viewModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewModel != null) {
                    // show is true only when a previous status exists and differs. The first call
                    // gives false; a later call with a changed status gives true, which forces the
                    // strip to refresh.
                    boolean show = (lessonStatePost != null) && !viewModel.getLessonStatus().equals(lessonStatePost);
                    lessonStatePost = viewModel.getLessonStatus();
                    // Unlike updateModelData, every non-null model replaces the stored one.
                    lessonViewModel = viewModel;

                    List<Map<String, Object>> data = new ArrayList<>();
                    Map<String, Object> item;
                    for (ModuleViewModel mvm : viewModel.getModuleViewModels()) {
                        item = new HashMap<>();
                        item.put("image", (R.drawable.logo_ef_pure));
                        item.put("text", mvm.getModuleName());
                        item.put("star_num", mvm.getStarNum());
                        data.add(item);
                    }
                    if (lessonAdapter != null) {
                        lessonAdapter.notifyDataSetChanged();
                    }

                    // Overlay first, then strip: the overlay call returns at once after its first
                    // showing, and the strip reads the model just stored.
                    showLessonStatusWithOverlayView(viewModel);

                    showLessonStatusIndicator(show);

                }
            }
        });
    }

    @Override
    public void updateModuleItemStatus(final Map<Integer, ItemPendingStatus> moduleStates) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lessonAdapter != null) {
                    // Hands the pending states to the adapter without calling notifyDataSetChanged
                    // here.
                    lessonAdapter.updateModuleStatus(moduleStates);
                }
            }
        });
    }
}
