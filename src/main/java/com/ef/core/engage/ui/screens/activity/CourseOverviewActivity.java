/*
 * Drives the level screen from two sides. createView builds the views once and forwards taps,
 * pulls and drawer actions to the presenter. The presenter answers through the ILevelView methods,
 * most of which move onto the UI thread before touching views. createView keeps an order: the
 * adapter exists before its listeners are set, the units page is inflated before the pager and
 * loading page take it, and the bus listener is registered before a load is started or awaited.
 * levelIds and levelTitle are shared state: updateLevelTitles and updateModelData fill them, and
 * the level pull and pager titles read them.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView;
import com.ef.core.engage.ui.screens.adapter.LevelAdapter;
import com.ef.core.engage.ui.screens.components.ClassroomComponent;
import com.ef.core.engage.ui.screens.components.LoadingPageComponent;
import com.ef.core.engage.ui.screens.components.NavMenuComponent;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;
import com.ef.core.engage.ui.screens.widget.FloatingGroupExpandableListView;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.LevelViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The level screen: the units and lessons of the active level in an expandable list, with a
 * second page for the private classroom, the settings drawer, the sync bar and a loading page
 * while a level or language is loaded. Subclasses supply the presenter and the list adapter.
 * Extras: "EnterCourse" when a course load is already running, "NoSync" to skip the sync after
 * the load.
 */
public abstract class CourseOverviewActivity<P extends LevelPresenter> extends BaseActivity<ILevelView, LevelPresenter>
        implements ILevelView {

    /**
     * Both extras are read once, in createView; a missing extra counts as false.
     */
    public static final String EXTRA_ENTER_COURSE = "EnterCourse";
    public static final String EXTRA_NO_SYNC = "NoSync";

    protected FloatingGroupExpandableListView mainListView;
    protected ClassroomComponent classroomComponent;
    protected LevelAdapter levelAdapter;
    protected NavMenuComponent navMenuComponent;
    /**
     * Whether it is showing serves as the screen's loading state: onStart and onResume both check
     * it before syncing or refreshing the model.
     */
    protected LoadingPageComponent loadingPageComponent;

    private ViewPager viewPager;
    private CoursePagerAdapter pagerAdapter;
    /**
     * Title of the units page. It is set from each level view model and read by getPageTitle, and
     * it holds its empty default until the first model arrives.
     */
    private String levelTitle = "";
    /**
     * Level ids in course order, replaced wholesale by updateLevelTitles. Before the first call
     * the list is empty, so getActiveLevelIndex gives -1, both pulls compute -2 or 0, and
     * switchToLevelAt ignores them.
     */
    private List<Integer> levelIds = new ArrayList<>();

    /**
     * Called once, from initLevelList. The result must not be null, since listeners are set on it
     * straight away.
     */
    protected abstract LevelAdapter buildLevelAdapter();

    @Override
    public LevelPresenter createPresenter() {
        return new LevelPresenter(this, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public P getPresenter() {
        // Unchecked cast. A subclass whose P is narrower than LevelPresenter must also override
        // createPresenter, or a ClassCastException appears where the result is used as P.
        return (P) basePresenter;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        Intent intent = getIntent();
        boolean enterCourse = intent.getBooleanExtra(EXTRA_ENTER_COURSE, false);
        // Only true is passed to the presenter; a missing extra leaves the presenter's setting as
        // it was.
        if (intent.getBooleanExtra(EXTRA_NO_SYNC, false)) {
            getPresenter().setNoSync(true);
        }

        setContentView(R.layout.activity_course_overview);
        setOrientation();
        initActionBar();
        syncBar.attach(false);

        navMenuComponent = new NavMenuComponent(this, getPresenter());

        // Inflated without a parent, so the pager can add it itself in instantiateItem.
        RelativeLayout unitsPage = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_course_overview_units, null);
        mainListView = (FloatingGroupExpandableListView) unitsPage.findViewById(R.id.course_overview_list);
        initLevelList();

        classroomComponent = new ClassroomComponent(this);
        View classroomPage = classroomComponent.getClassroomLayout();
        // A view that already has a parent cannot be added to another one, so the classroom layout
        // is detached before the pager adds it.
        if (classroomPage.getParent() != null) {
            ((ViewGroup) classroomPage.getParent()).removeView(classroomPage);
        }

        viewPager = (ViewPager) findViewById(R.id.course_overview_pager);
        pagerAdapter = new CoursePagerAdapter(unitsPage, classroomPage);
        viewPager.setAdapter(pagerAdapter);

        loadingPageComponent = new LoadingPageComponent(this, actionBarWrapper, unitsPage, getPresenter());

        // Registered before the load is started or awaited below, so its result has a listener
        // when it arrives.
        registerBusListener();

        loadingPageComponent.showLoadingPage(true);
        // With EnterCourse a load, level or language change is already running and its result
        // arrives on the bus; otherwise the level is loaded here.
        if (!enterCourse || !isCourseFlowRunning()) {
            // Trace: with no EnterCourse extra, the load starts here. With EnterCourse but none of
            // the three flows registered, it also starts here, so a flow that has already finished
            // cannot leave the loading page up.
            getPresenter().setLoadingStatus(LevelPresenter.LoadingStatus.LOADING_STARTUP);
            getPresenter().tryAgain();
        }
    }

    private boolean isCourseFlowRunning() {
        AbstractDomainProvider domainProvider = getPresenter().getDomainProvider();
        // True while any one of the LOAD_COURSE, CHANGE_LEVEL or CHANGE_LANGUAGE flows is
        // registered with the domain provider.
        return domainProvider.hasFlow(FlowConstants.LOAD_COURSE.getFlowId())
                || domainProvider.hasFlow(FlowConstants.CHANGE_LEVEL.getFlowId())
                || domainProvider.hasFlow(FlowConstants.CHANGE_LANGUAGE.getFlowId());
    }

    private void initActionBar() {
        View customActionBar = getLayoutInflater().inflate(R.layout.view_custom_actionbar_course_overview, null);
        actionBarWrapper.setCustomView(customActionBar, getPresenter());
        if (actionBarWrapper.getActionBar() != null) {
            actionBarWrapper.getActionBar().setDisplayShowTitleEnabled(false);
        }
        // The home button opens the settings drawer.
        actionBarWrapper.showBackButton();
    }

    private void initLevelList() {
        levelAdapter = buildLevelAdapter();
        levelAdapter.setPredownloadListener(new LevelAdapter.PredownloadListener() {
            @Override
            public void startDownloading(int unitId) {
                // Downloads go through the presenter, using the unit id the adapter passes.
                getPresenter().startDownloading(unitId);
            }
        });
        mainListView.setAdapter(levelAdapter);

        // Units always stay expanded, so a tap on a unit row does nothing.
        mainListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mainListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                onLessonClicked(groupPosition, childPosition);
                // Returning true marks the tap as handled, so the list does not act on it further.
                return true;
            }
        });
        mainListView.setLevelChangeEventListener(new FloatingGroupExpandableListView.OnLevelChangeEventListener() {
            @Override
            public void onChangeToPreviousLevel() {
                // Steps one place through levelIds from the active level; switchToLevelAt ignores
                // an index outside the list.
                switchToLevelAt(getActiveLevelIndex() - 1);
            }

            @Override
            public void onChangeToNextLevel() {
                switchToLevelAt(getActiveLevelIndex() + 1);
            }
        });
    }

    private int getActiveLevelIndex() {
        // Gives -1 when the active level id is not in levelIds, including before updateLevelTitles
        // has run.
        return levelIds.indexOf(getPresenter().getDomainProvider().getCourseware().getActiveLevelId());
    }

    private void switchToLevelAt(int index) {
        if (index >= 0 && index < levelIds.size()) {
            getPresenter().switchLevel(levelIds.get(index));
        }
    }

    /**
     * Opens the tapped lesson, or the booking page for a private class. A locked lesson first
     * asks for a new enrollment sync when the unit before it is passed; an out-of-date one starts
     * a unit check.
     */
    final void onLessonClicked(int groupPosition, int childPosition) {
        UnitViewModel unit = levelAdapter.getUnitViewModel(groupPosition);
        LessonViewModel lesson = levelAdapter.getLessonViewModel(groupPosition, childPosition);
        // Taps on rows the adapter cannot resolve, and on any lesson of a unit still being
        // checked, do nothing.
        if (unit == null || lesson == null || levelAdapter.isUnitChecking(unit.getId())) {
            return;
        }

        // The checks run in order: private class, out of date, locked, unsupported version. So a
        // lesson that is both locked and out of date starts the unit check, not the enrollment
        // sync.
        if (lesson.isPrivateClass()) {
            // A private class that is locked or not up to date does nothing on tap.
            if (levelAdapter.isPrivateLessonUnlocked(unit) && levelAdapter.isPrivateLessonUpToDate(unit)) {
                openPrivateClass(unit, lesson);
            }
        } else if (lesson.isOutOfDate()) {
            getPresenter().checkUnit();
        } else if (!lesson.isUnlocked()) {
            if (getPresenter().hasPassedPreviousUnitBefore(unit.getId())) {
                getPresenter().reSyncEnrollment();
            } else {
                showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_IS_LOCKED));
            }
        } else if (!lesson.isVersionSupported()) {
            showAlertDialogOneButton("", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_NOT_AVAILABLE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
        } else {
            // Opened by implicit action, with the unit and lesson ids under keys read from string
            // resources. The receiving screen must read them with the same resources.
            Intent intent = new Intent();
            intent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_LESSON");
            intent.putExtra(getString(R.string.unit_id), unit.getId());
            intent.putExtra(getString(R.string.lesson_id), lesson.getId());
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.stay);
        }
    }

    private void openPrivateClass(UnitViewModel unit, LessonViewModel privateClass) {
        Intent intent = new Intent();
        intent.setAction("com.ef.core.engage.corporate.ACTION_BOOKING");
        intent.putExtra("path", privateClass.getBookLink());
        intent.putExtra("unitid", unit.getId());
        intent.putExtra("classtypecode", privateClass.getType());
        intent.putExtra("genericParam", "true");
        startActivity(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The null checks here and in the later callbacks keep them from failing when createView
        // has not set the component.
        if (navMenuComponent != null) {
            navMenuComponent.getDrawerToggle().syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (navMenuComponent != null) {
            navMenuComponent.getDrawerToggle().onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateProgressSync(!loadingPageComponent.isLoadingPageShow());
    }

    @Override
    protected void onResume() {
        super.onResume();
        classroomComponent.onResume();
        // A class booked for a unit on the booking page shows as booked at once.
        int bookedUnitId = classroomComponent.getCurrentRefreshUnitId();
        // A value of -1 means there is no unit to refresh. The list redraws only when the
        // presenter reports that unit's aligned lesson as booked.
        if (bookedUnitId != -1 && getPresenter().unitAlignedLessonBooked(bookedUnitId)) {
            refreshView();
        }
        // Progress made in a lesson is shown when coming back to the list.
        if (EFDroidApp.get().isInitialised() && !loadingPageComponent.isLoadingPageShow()) {
            getPresenter().updateViewModel();
        }
    }

    @Override
    protected void onPause() {
        // The classroom pauses before the base class does, the reverse of onResume, where super
        // runs first.
        classroomComponent.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (navMenuComponent != null) {
            navMenuComponent.unRegisterActionListener();
            navMenuComponent.dispose();
        }
        if (classroomComponent != null) {
            classroomComponent.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navMenuComponent.toggleDrawerView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (navMenuComponent != null && isDrawerOpen()) {
            navMenuComponent.closeToggleDrawerView();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isDrawerOpen() {
        // Looked up on each call. The layout must contain both drawer_layout and
        // setting_container, or this throws a NullPointerException.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        return drawerLayout.isDrawerOpen(findViewById(R.id.setting_container));
    }

    /**
     * The language picker answers here; the settings panel applies the choice when it resumes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data changes nothing. Data without a SELECT_INDEX extra
        // stores -1 as the new index.
        if (requestCode == SettingMenuFragment.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            SettingMenuFragment.setNewLanguageIndex(data.getIntExtra(SettingMenuFragment.SELECT_INDEX, -1));
        }
    }

    // region ILevelView

    @Override
    public void updateModelData(final Object viewModel) {
        // Presenter callbacks can arrive on any thread, so the view work is posted to the UI
        // thread. The argument must be a LevelViewModel, or the cast throws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LevelViewModel levelViewModel = (LevelViewModel) viewModel;
                levelAdapter.updateViewModel(levelViewModel);
                levelAdapter.notifyDataSetChanged();
                // Groups are expanded again after every data change, because an expandable list
                // shows new groups collapsed.
                expandAllGroups();
                levelTitle = levelViewModel.getLevelTitle();
                actionBarWrapper.setCustomTitle(levelTitle);
                // Lets page-title views read the new levelTitle through getPageTitle.
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateModelDataByUserProgressUpdate(Object levelViewModel) {
        updateModelData(levelViewModel);
    }

    private void expandAllGroups() {
        for (int i = 0; i < levelAdapter.getGroupCount(); i++) {
            mainListView.expandGroup(i);
        }
    }

    @Override
    public void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                levelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void refreshViewForDownloadProgress(final List<Integer> groupIndices) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int groupIndex : groupIndices) {
                    levelAdapter.updateGroupViewByIndex(groupIndex);
                }
            }
        });
    }

    @Override
    public void setItemsDownloadStatus(int unitId, DownloadStates state) {
        // The set variants only change adapter state and leave the redraw to a later refresh.
        // updateItemsDownloadStatus also refreshes.
        levelAdapter.setDownloadStatus(unitId, state);
    }

    @Override
    public void updateItemsDownloadStatus(int unitId, DownloadStates state) {
        levelAdapter.setDownloadStatus(unitId, state);
        refreshView();
    }

    @Override
    public void setDownloadingProgress(int unitId, int percentage) {
        levelAdapter.setDownloadProgress(unitId, percentage);
    }

    @Override
    public void updateDownloadingProgress(int unitId, int percentage) {
        // Same as setDownloadingProgress; neither one redraws by itself.
        levelAdapter.setDownloadProgress(unitId, percentage);
    }

    @Override
    public void closeDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navMenuComponent.closeToggleDrawerView();
            }
        });
    }

    @Override
    public void refreshViewPagerTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyChangeLanguage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navMenuComponent.onLanguageChanged();
            }
        });
    }

    @Override
    public void showUnlockFailedDialog() {
        showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
    }

    @Override
    public void showUnpassedDialog(String title, String message) {
        showAlertDialogOneButton(title, message, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT), null);
    }

    @Override
    public void showLoadingPage(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    // Showing the loading page also closes the drawer and returns to the units
                    // page, which is the page that hosts the loading view.
                    navMenuComponent.closeToggleDrawerView();
                    viewPager.setCurrentItem(0);
                }
                loadingPageComponent.showLoadingPage(loading);
            }
        });
    }

    @Override
    public void failLoadingPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingPageComponent.showFailPage();
            }
        });
    }

    @Override
    public void refreshWebView() {
        classroomComponent.refresh();
    }

    /**
     * The argument is a unit's position in the list; its lessons show as locked with a progress
     * spinner until the next call, and -1 clears it.
     */
    @Override
    public void showSyncStatusFor(final int unitIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                levelAdapter.setLockedUnitInSyncing(unitIndex);
                levelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void scrollToGroup(final int groupIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An index outside the current group count is ignored and never reaches the list.
                if (groupIndex >= 0 && groupIndex < levelAdapter.getGroupCount()) {
                    mainListView.setSelectedGroup(groupIndex);
                }
            }
        });
    }

    @Override
    public void resetPosition() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainListView.setSelection(0);
            }
        });
    }

    /**
     * Keeps the enrolled course's level ids for the level switch: pulling down past the top of the
     * list offers the previous level, pulling up past the bottom the next one, up to the enrolled
     * level.
     */
    @Override
    public void updateLevelTitles(final List<Integer> levelIds, final List<String> levelTitles) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Copied, so later changes to the caller's list do not move the level switch.
                CourseOverviewActivity.this.levelIds = new ArrayList<>(levelIds);
                int activeIndex = getActiveLevelIndex();
                // Trace with levelIds [10, 20, 30], active 20 and enrolled 30: activeIndex is 1
                // and enrolledIndex is 2, so previous is levelTitles[0] and next is
                // levelTitles[2]. With active 30 there is no next title. With the active id
                // missing, index -1 gives neither. levelTitles must line up with levelIds index
                // for index.
                int enrolledIndex = levelIds.indexOf(getPresenter().getDomainProvider().getEnrolledLevel().getLevelId());
                String previousTitle = activeIndex > 0 ? levelTitles.get(activeIndex - 1) : null;
                String nextTitle = activeIndex >= 0 && activeIndex < enrolledIndex ? levelTitles.get(activeIndex + 1) : null;
                // The arguments go next title first, then previous.
                mainListView.setChangeLevelTitle(nextTitle, previousTitle);
            }
        });
    }

    // endregion

    /**
     * The two pages of the screen: the level's units and the private classroom.
     */
    private class CoursePagerAdapter extends PagerAdapter {
        /**
         * Always two pages. instantiateItem adds the same view objects each time, so destroyItem
         * must remove a page before it can be added again.
         */
        private final View[] pages;

        CoursePagerAdapter(View unitsPage, View classroomPage) {
            pages = new View[]{unitsPage, classroomPage};
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so a match is by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 reads levelTitle live, which is why updateModelData and refreshViewPagerTitle
            // call notifyDataSetChanged after it changes.
            return position == 0 ? levelTitle : Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVATE_CLASS);
        }
    }
}
