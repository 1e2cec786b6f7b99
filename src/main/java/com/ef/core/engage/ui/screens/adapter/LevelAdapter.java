/*
 * Binds a list of unit view models to an expandable list, with one group row per unit and one
 * child row per lesson or private class of that unit. Group rows show the unit image, in grayscale
 * unless the unit's unlock state is 2, and a circular download control whose look follows the
 * unit's download state and a per-unit progress map. Child rows go to updateLessonView or to
 * updatePrivateClassView, and the private path asks the subclass whether private lessons are
 * unlocked and up to date. updateViewModel and the setters change only adapter state, so a row
 * shows new data once the list rebinds it or updateGroupViewByIndex redraws it. Each data-change
 * notification clears the cached click listeners.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.CircleProgress;
import com.ef.core.engage.ui.screens.widget.FloatingGroupExpandableListView;
import com.ef.core.engage.ui.screens.widget.helper.ImageHelper;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.CheckUnitStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.LevelViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Classroom.Countdown;
import com.ef.engage.domainlayer.model.Classroom.PrivateClassStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionDispatcher;
import unnamed.AppLogger;
import unnamed.CachedBitmap;
import unnamed.ImageLoader;
import unnamed.LoadCallback;
import unnamed.LoadResult;

/**
 * Subclasses supply only the two private-lesson checks that setPrivateClassStatus uses. All row
 * inflation and binding lives in this class.
 */
public abstract class LevelAdapter extends BaseExpandableListAdapter {

    /**
     * Group positions index straight into this list. updateViewModel swaps in the level's list
     * rather than merging into it.
     */
    List<UnitViewModel> unitViewModels = new ArrayList<>();
    /**
     * Maps unit id to download percent (0 to 100). updateViewModel seeds it and
     * setDownloadProgress overwrites it. The downloading, failed and cancelled states read it, and
     * a missing entry counts as 0. The click listener also reads it.
     */
    Map<Integer, Integer> downloadProgressMap = new HashMap<>();
    final Context context;
    /**
     * Maps a cached bitmap key to its grayscale copy, so each image is converted once, however
     * many times its group row is rebound.
     */
    Map<String, Bitmap> grayScaleImageCache = new LinkedHashMap<>();
    private final LayoutInflater layoutInflater;
    /**
     * Both colors stay 0 until the constructor reads them from resources.
     */
    private int lessonNormalColor = 0;
    private int lessonLockedColor = 0;
    private FloatingGroupExpandableListView listView;
    private String maxCourseVersion = null;

    /**
     * Maps a group position to the click listener for that group's download control. Because the
     * key is a position, it is cleared on every data-change notification so that listeners never
     * outlive the list they point into.
     */
    private HashMap<Integer, DownloadClickListener> downloadClickListenerMap = new HashMap<>();

    /**
     * This is matched against group positions in updateLessonView, not against unit ids. The
     * default -1 matches no group, so no unit is shown as syncing.
     */
    private int lockedUnitInSyncing = -1;

    /**
     * This takes effect when the child rows are next bound. Pass -1 to clear it.
     */
    public void setLockedUnitInSyncing(int lockedUnitInSyncing) {
        this.lockedUnitInSyncing = lockedUnitInSyncing;
    }

    /**
     * Each unit's current progress is copied into downloadProgressMap. Entries for ids missing
     * from the new level stay in the map, and nothing here notifies the list.
     */
    public void updateViewModel(LevelViewModel levelViewModel) {
        unitViewModels = levelViewModel.getUnitViewModels();

        for (UnitViewModel unitViewModel: unitViewModels ) {
            downloadProgressMap.put(unitViewModel.getId(), unitViewModel.getDownloadProgress());
        }
    }

    /**
     * Returns null, instead of throwing, when the group or child position is past the end.
     * Example: with 3 units, group 3 gives null.
     */
    public LessonViewModel getLessonViewModel(int groupPosition, int childPosition) {
        LessonViewModel lessonViewModel;
        if (groupPosition < unitViewModels.size()) {
            UnitViewModel unitViewModel = unitViewModels.get(groupPosition);
            if (childPosition < unitViewModel.getChildSize()) {
                lessonViewModel = unitViewModel.getChild(childPosition);
            } else {
                lessonViewModel = null;
            }
        } else {
            lessonViewModel = null;
        }

        return lessonViewModel;
    }

    /**
     * Same bounds rule as getUnitViewModelBy: a position at or past the list size yields null.
     */
    public UnitViewModel getUnitViewModel(int groupPosition) {
        UnitViewModel unitViewModel;
        if (groupPosition < unitViewModels.size()) {
            unitViewModel = unitViewModels.get(groupPosition);
        } else {
            unitViewModel = null;
        }

        return unitViewModel;
    }

    /**
     * Linear search by unit id that stops at the first match. An unknown id gives false. Unlock
     * state 2 is the value the whole adapter treats as fully unlocked.
     */
    public boolean isUnitUnlocked(int unitId) {
        boolean bResult = false;
        for (UnitViewModel unitViewModel : unitViewModels) {
            if (unitViewModel.getId() == unitId) {
                bResult = unitViewModel.getUnlockState() == 2;
                break;
            }
        }
        return bResult;
    }

    /**
     * Unit state 1 is what updatePrivateClassView and this adapter treat as out of date. An
     * unknown id gives false.
     */
    public boolean isUnitOutOfDate(int unitId) {
        boolean bResult = false;
        for(UnitViewModel unitViewModel : this.unitViewModels) {
            if (unitViewModel.getId() == unitId) {
                bResult = unitViewModel.getUnlockState() == 1;
                break;
            }
        }
        return bResult;
    }

    /**
     * This is true only when the unit is in state 1 and the shared CheckUnitStateManager singleton
     * reports that a check is running. The same test drives the spinner in private-class rows.
     */
    public boolean isUnitChecking(int unitId) {
        boolean bResult = false;
        for(UnitViewModel unitViewModel : this.unitViewModels) {
            if (unitViewModel.getId() == unitId) {
                bResult = unitViewModel.getUnlockState() == 1
                        && CheckUnitStateManager.getInstance().isCheckingUnit();
                break;
            }
        }
        return bResult;
    }

    public interface PredownloadListener {
        void startDownloading(int unitId);
    }

    /**
     * Optional. When it is null, a download click still starts the download but nobody is told
     * about it.
     */
    PredownloadListener predownloadListener = null;

    public void setPredownloadListener(PredownloadListener predownloadListener) {
        this.predownloadListener = predownloadListener;
    }



    /**
     * Shared load callback for locked unit images. It turns the loaded bitmap gray, caches it by
     * key, and sets it on the view that asked for it. It ignores the exception argument and does
     * nothing when there is no bitmap.
     */
    LoadCallback<LoadResult> futureCallback = new LoadCallback<LoadResult>() {
        @Override
        public void onCompleted(Exception e, LoadResult result) {
            CachedBitmap cachedBitmap = result.getResult();
            // The grayscale cache is checked first, so a rebind of the same image skips
            // ImageHelper.toGrayscale.
            if (cachedBitmap != null && cachedBitmap.bitmap != null) {
                Bitmap grayScaleBitmap = grayScaleImageCache.get(cachedBitmap.key);
                if (grayScaleBitmap == null) {
                    grayScaleBitmap = ImageHelper.toGrayscale(cachedBitmap.bitmap);
                    grayScaleImageCache.put(cachedBitmap.key, grayScaleBitmap);
                }
                result.getImageView().setImageDrawable(new BitmapDrawable(context.getResources(), grayScaleBitmap));
            }
        }
    };

    /**
     * The two lesson text colors are resolved once here and reused for every child row.
     */
    public LevelAdapter(Context context, FloatingGroupExpandableListView listView) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listView = listView;

        lessonLockedColor = context.getResources().getColor(R.color.lesson_txt_header);
        lessonNormalColor = context.getResources().getColor(R.color.blackColor);
    }

    /**
     * This only records the value. The group's control shows it when updateGroupView next runs for
     * that unit, for example through updateGroupViewByIndex.
     */
    public void setDownloadProgress(int unitId, int percentage) {
        downloadProgressMap.put(unitId, percentage);
    }


    /**
     * Every unit with a matching id is updated, because the loop does not stop at the first match.
     * Nothing is redrawn here.
     */
    public void setDownloadStatus(int unitId, DownloadStates state) {
        for (UnitViewModel model : unitViewModels) {
            if (model.getId() == unitId) {
                model.setContentDownloaded(state);
            }
        }
    }

    /**
     * Only the group position is bounds-checked. The child position goes straight to getChild.
     */
    public LessonViewModel getLessonItemBy(int groupPosition, int childPosition) {
        return unitViewModels.size() > groupPosition ? unitViewModels.get(groupPosition).getChild(childPosition):null;
    }

    public UnitViewModel getUnitViewModelBy(int groupPosition) {
        UnitViewModel unitViewModel;
        if (groupPosition < unitViewModels.size()) {
            unitViewModel = unitViewModels.get(groupPosition);
        } else {
            unitViewModel = null;
        }
        return unitViewModel;
    }

    @Override
    public int getGroupCount() {
        return unitViewModels.size();
    }

    /**
     * Unlike getUnitViewModelBy, this indexes the list directly, so the position must be valid.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return unitViewModels.get(groupPosition).getChildSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return unitViewModels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return unitViewModels.get(groupPosition).getChild(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Redraws one group row in place, without a full notifyDataSetChanged. It converts the group
     * index to a flat list position and then finds the on-screen view for it.
     */
    public void updateGroupViewByIndex(int groupIndex) {

        long packedPosition = ExpandableListView.getPackedPositionForGroup(groupIndex);
        int flatListPosition = listView.getFlatListPosition(packedPosition);

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        // A group below the last visible row has no view and is left alone.
        if (flatListPosition <= lastVisiblePosition) {

            if (flatListPosition >= firstVisiblePosition) {
                // Child views are indexed from the first visible row. Example: first visible 5 and
                // flat position 7 give getChildAt(2).
                View groupView = listView.getChildAt(flatListPosition - firstVisiblePosition);

                if (groupView != null) {
                    updateGroupView(groupView, groupIndex, false);
                }
            } else {
                // A group scrolled above the top can still be on screen as the floating header, so
                // that header view is redrawn instead.
                if (groupIndex == listView.getFloatingGroupPosition()) {
                    View floatingGroupView = listView.getFloatingGroupView();
                    if (floatingGroupView != null) {
                        updateGroupView(listView.getFloatingGroupView(), groupIndex, true);
                    }
                }
            }
        }
    }

    /**
     * The layout is inflated only when there is no recycled view to reuse.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.course_list_group_item, parent, false);
        }

        // With no units, the inflated row is returned without any binding.
        if (unitViewModels.size() == 0) {
            return convertView;
        }

        return updateGroupView(convertView, groupPosition, false);
    }

    /**
     * The listeners hold group positions, so they are dropped before the list re-queries the
     * adapter.
     */
    @Override
    public void notifyDataSetChanged() {
        downloadClickListenerMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        downloadClickListenerMap.clear();
        super.notifyDataSetInvalidated();
    }

    /**
     * Fills a group row from the unit at groupPosition, and does nothing when that position has no
     * unit. isInFloatHeader marks the floating header copy, which needs an explicit list repaint.
     */
    private View updateGroupView(View convertView, final int groupPosition, boolean isInFloatHeader) {

        UnitViewModel group = getUnitViewModelBy(groupPosition);
        if (group != null) {
            final int unitId = group.getId();

            TextView textViewUnitIndex = (TextView) convertView.findViewById(R.id.textViewUnitIndex);
            // The row is bound only if its layout has the unit index text view.
            if (textViewUnitIndex != null) {
                textViewUnitIndex.setText(group.getUnitIndexName());
                TextView textViewUnitName = (TextView) convertView.findViewById(R.id.textViewTitle);
                textViewUnitName.setText(group.getUnitName());

                // the unit image is shown in grey unless the unit is fully unlocked
                final ImageView groupImageView = (ImageView) convertView.findViewById(R.id.groupImageView);
                int unlockState = group.getUnlockState();
                // States other than 2 route through futureCallback to get a cropped grayscale
                // image. State 2 loads the image path without that callback.
                if (unlockState != 2) {
                    ImageLoader.with(groupImageView).asBitmap()
                            .load(group.getImagePath()).centerCrop().
                            into(futureCallback);
                }
                else {
                    ImageLoader.with(groupImageView).asBitmap().load(group.getImagePath());
                }

        /* Area for the progress bar for downloading. It will recognize the downloading progress based on progress bar, start downloading by clicked on download icon */
                final CircleProgress downloadProgressBar = (CircleProgress) convertView.findViewById(R.id.download_progress_bar);

                // A listener created for this position is reused, so rebinding a recycled row does
                // not allocate a new one.
                if (downloadClickListenerMap.containsKey(groupPosition)) {
                    downloadProgressBar.setOnClickListener(downloadClickListenerMap.get(groupPosition));
                } else {
                    // one listener per group, reused whenever the group view is rebound
                    DownloadClickListener onClickListener = new DownloadClickListener(groupPosition);


                    downloadClickListenerMap.put(groupPosition, onClickListener);
                    downloadProgressBar.setOnClickListener(onClickListener);
                }
                // setOnClickListener makes an Android view clickable, so clickability is turned
                // off here. Only the not-downloaded, failed and cancelled cases below turn it back
                // on.
                downloadProgressBar.setClickable(false);
                downloadProgressBar.setVisibility(View.VISIBLE);
                DownloadStates state = group.getContentDownloaded();
                // When the unit has no download state, the control stays visible but cannot be
                // clicked.
                if (state != null) {
                    ImageView groupImageViewMask = (ImageView) convertView.findViewById(R.id.groupImageViewMask);
                    // Units that are not fully unlocked hide both the download control and the
                    // mask.
                    if (group.getUnlockState() != 2) {
                        downloadProgressBar.setVisibility(View.GONE);
                        groupImageViewMask.setVisibility(View.INVISIBLE);
                    } else {
                        switch (state) {
                            case NOT_DOWNLOADED:
                                downloadProgressBar.setClickable(true);
                                downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.NOT_STARTED, 0);
                                break;
                            case INITIALISING:
                            case DOWNLOADING:
                                // Example: a map value of 42 shows an ongoing ring at 42. A value
                                // of 100 hides the control, the same as DOWNLOADED. No entry shows
                                // 0.
                                Integer progress = downloadProgressMap.get(unitId);
                                if (progress == null) {
                                    progress = 0;
                                }

                                if (progress == 100) {
                                    downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.COMPLETE, 100);
                                    downloadProgressBar.setVisibility(View.GONE);

                                } else {
                                    downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.ONGOING, progress);

                                }
                                break;
                            case DOWNLOADED:
                                downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.COMPLETE, 100);
                                downloadProgressBar.setVisibility(View.GONE);

                                break;
                            // A failed or cancelled download keeps its last progress value and
                            // becomes clickable again, so the user can retry.
                            case FAILED:
                            case CANCELLED:
                                downloadProgressBar.setClickable(true);
                                Integer progressOnCancel = downloadProgressMap.get(unitId);
                                if (progressOnCancel == null) {
                                    progressOnCancel = 0;
                                }
                                downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.TO_BE_REFRESHED, progressOnCancel);

                                break;
                        }
                        if (unlockState != 2) {
                            groupImageViewMask.setVisibility(View.INVISIBLE);
                        } else if (group.getPassed()) {
                            groupImageViewMask.setImageResource(R.drawable.unit_group_passed);
                            groupImageViewMask.setVisibility(View.VISIBLE);
                        } else {
                            groupImageViewMask.setVisibility(View.INVISIBLE);
                        }
                        // The floating header is drawn by the list itself, so changing its views
                        // alone does not repaint it.
                        if (isInFloatHeader) {
                            listView.invalidate();  // repaint the floating header view
                        }
                    }
                }

            }
        }

        return convertView;
    }

    /**
     * Chooses the private-class or the regular-lesson layout path for each child. Because rows are
     * recycled, every view whose state differs between the two paths is reset on both paths.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.course_list_child_item, parent, false);
        }

        TextView textViewLessonTitle = (TextView) convertView.findViewById(R.id.textViewLessonTitle);
        TextView textViewDescription = (TextView) convertView.findViewById(R.id.textViewLessonDescription);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        ImageView imageViewMask = (ImageView) convertView.findViewById(R.id.imageViewMask);
        ImageView statusImage = (ImageView)convertView.findViewById(R.id.statusImage);
        ImageView rhombusImage = (ImageView)convertView.findViewById(R.id.rhombusImageView);
        ProgressBar checkUnitProgressBar = (ProgressBar) convertView.findViewById(R.id.checkUnitProgress);
        View separator = convertView.findViewById(R.id.child_separator);
        ImageView childImageViewMask = (ImageView) convertView.findViewById(R.id.rhombusMask);
        // A recycled row may still show the mask from an earlier private-class binding.
        childImageViewMask.setVisibility(View.INVISIBLE);

        UnitViewModel group = unitViewModels.get(groupPosition);
        LessonViewModel lessonItem = group.getChild(childPosition);
        // Only the last child of a unit has no separator. Example: with 4 lessons, child 3 hides
        // it and children 0 to 2 show it.
        if (childPosition == unitViewModels.get(groupPosition).getChildSize() - 1) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }
        // The spinner starts hidden, and each update method decides whether to show it.
        checkUnitProgressBar.setVisibility(View.INVISIBLE);

        if (lessonItem.isPrivateClass()) {
            //Set right text color for children view text
            int iUnLockState = group.getUnlockState();
            // States 0 and 1 both use the locked color; any other state uses the normal color.
            if (iUnLockState == 0 || iUnLockState == 1 ) {
                textViewDescription.setTextColor(lessonLockedColor);
            }
            else {
                textViewDescription.setTextColor(lessonNormalColor);
            }

            imageView.setVisibility(View.INVISIBLE);
            updatePrivateClassView(textViewLessonTitle, textViewDescription, rhombusImage, imageViewMask, statusImage,
                    checkUnitProgressBar,  lessonItem , group, childImageViewMask);
        }
        else {
            rhombusImage.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageViewMask.setVisibility(View.INVISIBLE);
            // let the mask cover the whole thumbnail
            imageViewMask.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageViewMask.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The icon is reset to its default and hidden. updateLessonView shows it only for the
            // states that need it.
            statusImage.setImageResource(R.drawable.ic_pass_on_pc);
            statusImage.setVisibility(View.INVISIBLE);

            // The regular path passes the group position, not the unit, because the syncing check
            // compares positions.
            updateLessonView(textViewLessonTitle, textViewDescription, imageView, imageViewMask, statusImage,
                    checkUnitProgressBar,  lessonItem, groupPosition);
        }

        return convertView;
    }

    /**
     * The imageView argument is the row's mask view. setPrivateClassStatus first sets the
     * unlock-based description, and then the class status may overwrite that text and show a
     * status icon.
     */
    private void updatePrivateClassView(TextView textViewLessonTitle, TextView textViewDescription, ImageView rhombusImage, ImageView imageView, ImageView statusImage,
                                        ProgressBar progressBar, LessonViewModel lessonItem, UnitViewModel unitViewModel, ImageView childImageViewMask){

        // The title is always the private-class blurb, never the lesson's own name.
        textViewLessonTitle.setText(lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PRIVATE_CLASS));
        String strPlStatus = lessonItem.getPrivateClassStatus();
        imageView .setVisibility(View.INVISIBLE);
        // size the mask to 90% of the lesson thumbnail size
        int iRIMargin = (int)(context.getResources().getDimension(R.dimen.lesson_item_image_size) * 0.9);
        // Example: a 100 px lesson_item_image_size gives a 90 px square mask. A later
        // regular-lesson bind resets it to MATCH_PARENT.
        imageView.getLayoutParams().width = iRIMargin;
        imageView.getLayoutParams().height = iRIMargin;
        statusImage.setVisibility(View.INVISIBLE);
        rhombusImage.setVisibility(View.VISIBLE);
        // The spinner follows the same rule as isUnitChecking, applied to the parent unit.
        if(unitViewModel.getUnlockState() == 1
                && CheckUnitStateManager.getInstance().isCheckingUnit()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Only lessons with a topic load an image into the rhombus view. Otherwise it keeps what
        // the layout or an earlier binding left there.
        if (lessonItem.getTopic() != null) {
            ImageLoader.with(rhombusImage).placeholder(context.getResources().getDrawable(R.drawable.ic_lesson_thumb_placeholder)).load(lessonItem.getTopic().getImageUrl()).centerCrop().into(new LoadCallback<LoadResult>() {
                @Override
                public void onCompleted(Exception e, LoadResult result) {
                    CachedBitmap cachedBitmap = result.getResult();
                    if (cachedBitmap != null && cachedBitmap.bitmap != null) {
                        result.getImageView().setImageBitmap(cachedBitmap.bitmap);
                    }
                }
            });
        }

        // This must run before the status branches, because a status that matches below overwrites
        // the description it sets. A status that matches none of them keeps this text.
        setPrivateClassStatus(textViewDescription, imageView, childImageViewMask, unitViewModel);

        // ---------------- private class ------------------
        // booked | pending | dropout | attended
        if(strPlStatus.equalsIgnoreCase(PrivateClassStatus.BOOKED.getStatusString()))
        {

            // Without booked-class details or a countdown, only the generic booked text is shown.
            if (lessonItem.getBookedClass() != null)
            {
                Countdown objCountdown = lessonItem.getCountdown();
                if (objCountdown != null) {
                    if (!objCountdown.isClassStarted()) {
                        // Fractional seconds are dropped. Example: 3600.7 s becomes 3600, so the
                        // start time is now plus 3,600,000 ms.
                        final double fNSecRemain = objCountdown.getSecondsLeftForStart();
                        long nCountDownSeconds = (long)fNSecRemain;
                        String strToday = lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TODAY);
                        String strTomorrow =  lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TOMORROW);
                        // Example: a start at 15:30 later today gives the today blurb followed by
                        // " 15:30".
                        String strDate = long2DateStr(System.currentTimeMillis() + nCountDownSeconds * 1000, strToday, strTomorrow);
                        textViewDescription.setText(strDate);

                    } else {
                        // the class has already started, show it as open
                        textViewDescription.setText(lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PL_OPEN));
                    }
                }
                else {
                    String strTomorrow =  lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CLASS_BOOKED);
                    textViewDescription.setText(strTomorrow);
                }
            }
            else {
                String strTomorrow =  lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CLASS_BOOKED);
                textViewDescription.setText(strTomorrow);
            }
        }
        else if (strPlStatus.equalsIgnoreCase(PrivateClassStatus.PENDING.getStatusString()))
        {
            // Each of the three remaining statuses pairs its own blurb with its own icon. The
            // status string is compared ignoring case.
            textViewDescription.setText(lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PREPARING_FEEDBACK));
            statusImage.setImageResource(R.drawable.icon_waiting);
            statusImage.setVisibility(View.VISIBLE);
        }
        else if (strPlStatus.equalsIgnoreCase(PrivateClassStatus.DROPOUT.getStatusString()))
        {
            textViewDescription.setText(lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_MISSED_CLASS));
            statusImage.setImageResource(R.drawable.sync_refresh_white);
            statusImage.setVisibility(View.VISIBLE);
        }
        else if (strPlStatus.equalsIgnoreCase(PrivateClassStatus.ATTENDED.getStatusString()))
        {
            textViewDescription.setText(lessonItem.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_READ_FEEDBACK));
            statusImage.setImageResource(R.drawable.icon_module_review);
            statusImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks are applied in order of precedence: locked or syncing first, then out of date, then
     * unsupported version, and only then the lesson's progress status.
     */
    private void updateLessonView(TextView textViewLessonTitle, TextView textViewDescription, ImageView imageView, ImageView imageViewMask, ImageView statusImage,
                                  ProgressBar progressBar, LessonViewModel lessonItem, int groupPosition){
        textViewLessonTitle.setText(lessonItem.getLessonIndexName());
        textViewDescription.setText(lessonItem.getLessonName());
        ImageLoader.with(imageView).placeholder(context.getResources().getDrawable(R.drawable.ic_lesson_thumb_placeholder)).load(lessonItem.getImageUrl());
        // These flags come from the lesson, not the unit, except that the syncing group overrides
        // them.
        boolean isUnlock = lessonItem.isUnlocked();
        boolean isOutOfDate = lessonItem.isOutOfDate();

        // lessons of the unit that is being synced are shown as locked
        if ((!isUnlock) || groupPosition == this.lockedUnitInSyncing) {
            statusImage.setImageResource(R.drawable.lesson_item_locked);
            statusImage.setVisibility(View.VISIBLE);
            textViewDescription.setTextColor(lessonLockedColor);
            // The spinner appears only for the group being synced. A plainly locked lesson shows
            // the lock alone.
            progressBar.setVisibility((groupPosition == this.lockedUnitInSyncing ? View.VISIBLE: View.INVISIBLE));
            imageViewMask.setVisibility(View.INVISIBLE);
        } else {
            // The half-locked icon is used, and the spinner follows the shared checking flag.
            if(isOutOfDate) {
                statusImage.setImageResource(R.drawable.lesson_item_half_locked);
                statusImage.setVisibility(View.VISIBLE);
                if (CheckUnitStateManager.getInstance().isCheckingUnit()) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                textViewDescription.setTextColor(lessonLockedColor);
                imageViewMask.setVisibility(View.INVISIBLE);
            } else if (!lessonItem.isVersionSupported()) {
                // An unsupported lesson is not locked, so it keeps the normal text color.
                statusImage.setImageResource(R.drawable.lesson_item_not_supported);
                statusImage.setVisibility(View.VISIBLE);
                textViewDescription.setTextColor(lessonNormalColor);
                imageViewMask.setVisibility(View.INVISIBLE);
            } else {
                statusImage.setVisibility(View.INVISIBLE);
                LessonViewModel.LessonStatus lessonStatus = lessonItem.getLessonStatus();
                // Only STARTED_ON_WEB shows the mask. The passed states share one icon, and
                // mastered has its own.
                switch (lessonStatus) {
                    case NOT_PASSED:
                        statusImage.setVisibility(View.INVISIBLE);
                        imageViewMask.setVisibility(View.INVISIBLE);
                        break;
                    case PASSED_ON_WEB:
                    case PASSED:
                        statusImage.setImageResource(R.drawable.lesson_item_passed);
                        statusImage.setVisibility(View.VISIBLE);
                        imageViewMask.setVisibility(View.INVISIBLE);
                        break;
                    case STARTED_ON_WEB:
                        statusImage.setVisibility(View.INVISIBLE);
                        imageViewMask.setVisibility(View.VISIBLE);
                        break;
                    case MASTERED:
                        statusImage.setImageResource(R.drawable.lesson_item_mastered);
                        statusImage.setVisibility(View.VISIBLE);
                        imageViewMask.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        statusImage.setVisibility(View.INVISIBLE);
                        imageViewMask.setVisibility(View.INVISIBLE);
                        break;
                }
                textViewDescription.setTextColor(lessonNormalColor);
            }

        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //return today or tomorrow  + time

    public String long2DateStr(long microSeconds  , String strToday, String strTomorrow){
        // The value is used as milliseconds since the epoch, because it goes to SimpleDateFormat
        // and Date. Any exception leaves this empty string as the result.
        String str = "";
        try {
            // Days are compared as yyyy-MM-dd strings in the default time zone. A time just after
            // midnight therefore counts as the next day, not as a number of hours away.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String strDate = sdf.format(microSeconds);
            Date d = new Date(microSeconds);
            Calendar calendar = Calendar.getInstance();
            String strToday2 = sdf.format(calendar.getTime());
            // Calendar.add rolls over month and year ends, so on 31 December the tomorrow string
            // is 1 January of the next year.
            calendar.add(Calendar.DATE, 1);  // tomorrow
            String strTomorrow2 = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String strTime = sdf.format(d);

            // The label is the caller's today or tomorrow text, a space, and HH:mm.
            if (strDate.equals(strToday2)) { // today
                StringBuilder builder = new StringBuilder(strToday);
                builder.append(" ").append(strTime);
                str = builder.toString();

            } else if (strDate.equals(strTomorrow2)) { //tomorrow
                StringBuilder builder = new StringBuilder(strTomorrow);
                builder.append(" ").append(strTime);
                str = builder.toString();

            } else {
                // Any other day shows month, day and time, with no year and no relative label.
                sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
                str = sdf.format(d);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * These are called only from setPrivateClassStatus, once per private-class row bind.
     */
    public abstract boolean isPrivateLessonUnlocked(UnitViewModel unit);
    public abstract boolean isPrivateLessonUpToDate(UnitViewModel unit);


    /**
     * statusIconView is the rhombus mask, which is shown together with the lock or unlock icon
     * whenever either one applies.
     */
    protected void setPrivateClassStatus(TextView textViewDescription, ImageView imageViewStatusIcon, ImageView statusIconView, UnitViewModel unit) {
        // A locked unit shows the lock icon. The out-of-date branch uses the same text with the
        // unlock icon.
        if (!isPrivateLessonUnlocked(unit)) {
            imageViewStatusIcon.setImageResource(R.drawable.icon_lock_thumbnail_cov);
            imageViewStatusIcon.setVisibility(View.VISIBLE);
            statusIconView.setVisibility(View.VISIBLE);

            textViewDescription.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_ALL_LESSON_TO_UNLOCK));
        } else if (!isPrivateLessonUpToDate(unit)) {
            imageViewStatusIcon.setImageResource(R.drawable.icon_unlock_thumbnail_cov);
            imageViewStatusIcon.setVisibility(View.VISIBLE);
            statusIconView.setVisibility(View.VISIBLE);

            textViewDescription.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_ALL_LESSON_TO_UNLOCK));
        } else {
            // Only when both checks pass are the icons hidden and the book-now text shown.
            imageViewStatusIcon.setVisibility(View.INVISIBLE);
            statusIconView.setVisibility(View.INVISIBLE);

            textViewDescription.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BOOK_CLASS_NOW));
        }
    }

    /**
     * Holds a group position, not a unit id. The id is looked up again on each click, so the
     * listener must not outlive the list, which is why the map is cleared on notify.
     */
    class DownloadClickListener implements View.OnClickListener {
        private int mGroupIndex = 0;

        public DownloadClickListener(int groupIndex) {
            this.mGroupIndex = groupIndex;
        }

        @Override
        public void onClick(View v) {
            int groupIndex = this.mGroupIndex;
            int unitId = getUnitViewModelBy(groupIndex).getId();
            // Both the model's progress and the live map value must be below 100. The map value
            // can be newer, because setDownloadProgress updates it without touching the model.
            if (unitViewModels.get(groupIndex).getDownloadProgress() != 100
                    && downloadProgressMap.get(unitId).intValue() != 100) {
                ActionDispatcher.startUnitDownload(unitId);
                if (predownloadListener != null) {
                    predownloadListener.startDownloading(unitId);
                }
            } else {
                // A finished unit only gets a log line; no download is started and the listener is
                // not called.
                AppLogger.log(">>> unit content cache hit, downloading cancelled " + unitId);
            }
        }
    }
}
