/*
 * Turns a lesson's ModuleViewModel list into grid cells showing a name, an overview icon or up to
 * three stars, a waiting marker and a download bar. updateViewModel swaps the list and renumbers
 * repeated names, while updateModuleStatus, setDownloadStatus and setDownloadProgress feed pending
 * status, download state and percentage keyed by module id. Only updateModuleStatus redraws by
 * itself, so after the other three the caller must call notifyDataSetChanged. Each getView call
 * recomputes the cell size from the screen size, column count and row count.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LessonAdapter extends BaseAdapter {

    /**
     * Inflates cells and supplies the window service used to read the screen size.
     */
    private Context context;

    /**
     * Holds the list returned by getModuleViewModels; setDownloadStatus changes its models in
     * place. Empty until the first update, so getCount starts at 0.
     */
    private List<ModuleViewModel> moduleViewModels = new ArrayList<>();

    /**
     * Unit id to last reported percentage; not cleared by updateViewModel and read only for
     * CANCELLED, FAILED and DOWNLOADING cells.
     */
    private Map<Integer, Integer> downloadProgressMap = new HashMap<>();

    /**
     * Module id to its occurrence index among modules of the same name (0, 1, 2 and so on);
     * nameCountMap keeps each name's highest index, so 0 there means the name is unique.
     */
    private Map<Integer, Integer> duplicatedNameManager = new LinkedHashMap<>();
    private Map<String, Integer> nameCountMap = new LinkedHashMap<>();

    /**
     * Height multipliers for each row's share of the screen; largeSizeRatio applies once the item
     * count exceeds largeNumThreshold.
     */
    private float smallSizeRatio = 1f;
    private float largeSizeRatio = 1f;
    /**
     * Column count for splitting screen width and deriving the row count; must be above zero.
     */
    private int columnNum = 3;
    private int largeNumThreshold = 6;

    /**
     * Module id to pending status, merged by updateModuleStatus and never pruned, so a status
     * stays until overwritten.
     */
    private Map<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus> moduleStates = new HashMap<>();

    public LessonAdapter(Context context, float smallSizeRatio, float largeSizeRatio, int columnNum, int largeNumThreshold) {
        this.context = context;
        this.smallSizeRatio = smallSizeRatio;
        this.largeSizeRatio = largeSizeRatio;
        this.columnNum = columnNum;
        this.largeNumThreshold = largeNumThreshold;
        downloadProgressMap.clear();
    }

    /**
     * Numbers repeated names in list order: names A, B, A, A for ids 1 to 4 store 0, 0, 1 and 2
     * for those ids and leave A at 2 and B at 0 in nameCountMap.
     */
    private void initDuplicatedNameManager() {
        int count;
        nameCountMap.clear();
        for (ModuleViewModel moduleViewModel : moduleViewModels) {
            Integer currentCount = nameCountMap.get(moduleViewModel.getModuleName());
            if (currentCount == null) {
                count = 0;
            } else {
                count = currentCount + 1;
            }
            duplicatedNameManager.put(moduleViewModel.getId(), count);
            nameCountMap.put(moduleViewModel.getModuleName(), count);
        }
    }

    /**
     * Renumbers names here because getView reads both name maps; does not redraw.
     */
    public void updateViewModel(LessonViewModel levelViewModel) {
        moduleViewModels = levelViewModel.getModuleViewModels();
        initDuplicatedNameManager();
    }

    /**
     * Null or empty maps are ignored with no redraw; otherwise later statuses overwrite earlier
     * ones per id and the grid redraws.
     */
    public void updateModuleStatus(Map<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus> statusMap) {
        if (statusMap != null && statusMap.size() > 0) {
            moduleStates.putAll(statusMap);
            notifyDataSetChanged();
        }
    }

    /**
     * Only records; nothing redraws until notifyDataSetChanged.
     */
    public void setDownloadProgress(int unitId, int percentage) {
        downloadProgressMap.put(unitId, percentage);
    }

    /**
     * Updates every module with a matching id, without a redraw.
     */
    public void setDownloadStatus(int unitId, DownloadStates state) {
        for (ModuleViewModel moduleViewModel : moduleViewModels) {
            if (moduleViewModel.getId() == unitId) {
                moduleViewModel.setContentDownloaded(state);
            }
        }
    }

    /**
     * False only at 0 and 100, so a stopped download shows its bar for a partial value such as 45.
     */
    private boolean isProgressValid(int progress) {
        return progress != 0 && progress != 100;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public boolean isEmpty() {
        return moduleViewModels.isEmpty();
    }

    @Override
    public int getCount() {
        return moduleViewModels.size();
    }

    @Override
    public Object getItem(int childPosition) {
        return moduleViewModels.get(childPosition);
    }

    @Override
    public long getItemId(int childPosition) {
        return moduleViewModels.get(childPosition).getId();
    }

    /**
     * Builds one cell: display name, pending marker, stars or icon, download bar, then an exact
     * size. A null model returns convertView unchanged.
     */
    @Override
    public View getView(int childPosition, View convertView, ViewGroup parent) {
        ModuleViewModel unitViewModel = moduleViewModels.get(childPosition);
        if (unitViewModel != null) {

            String moduleName;

            ModuleViewModel moduleViewModel = moduleViewModels.get(childPosition);

            Integer count = duplicatedNameManager.get(moduleViewModel.getId());
            assert count != null;

            // modules sharing a name get a running number appended
            if(nameCountMap.get(moduleViewModel.getModuleName())<=0){
                moduleName = moduleViewModel.getModuleName();
            }else{
                // Occurrence index plus one: with names A, B, A, A the A cells read A 1, A 2 and A
                // 3 while B stays B.
                moduleName = moduleViewModel.getModuleName() + " " + (count + 1);
            }

            int starNum = moduleViewModel.getStarNum();
            moduleViewModel.getType();
            int lessonOverviewIcon = moduleViewModel.getLessonOverviewIcon();

            ViewHolder holder;

            //init holder
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the layout root's size attributes are not applied;
                // the measure call below sets the size.
                convertView = LayoutInflater.from(context).inflate(R.layout.module_item, null);

                holder.image = (ImageView) convertView
                        .findViewById(R.id.image);

                holder.star1 = (ImageView) convertView.findViewById(R.id.star_one);
                holder.star2 = (ImageView) convertView.findViewById(R.id.star_two);
                holder.star3 = (ImageView) convertView.findViewById(R.id.star_three);

                holder.text = (TextView) convertView.findViewById(R.id.text);

                holder.waitingIcon = (ImageView) convertView.findViewById(R.id.waitingIcon);

                holder.stars = (RelativeLayout) convertView.findViewById(R.id.stars);

                holder.progressBar = (ProgressBar) convertView
                        .findViewById(R.id.download_progress_bar);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);

            int itemWidth = size.x;
            int itemHeight = size.y;

            // Rows rounded up: 7 items in 3 columns need 3 rows.
            int rowCount = (int) Math.ceil(getCount() / (double) columnNum);

            // With 3 columns and 7 items the test is 7 == 3*2+1 and position 6 == 6, so that cell
            // keeps size.x; with 6 items every cell gets size.x/3.
            if (getCount() != columnNum * (rowCount - 1) + 1 || childPosition != columnNum * (rowCount - 1)) {
                //only a lone item on the last row keeps the full width
                itemWidth = size.x / columnNum;
            }

            // Integer division comes before scaling: 1920 px over 3 rows is 640, times a ratio of
            // 0.8 gives 512.
            if (getCount() > largeNumThreshold) {
                itemHeight = (int) (itemHeight / rowCount * largeSizeRatio);
            } else {
                itemHeight = (int) (itemHeight / rowCount * smallSizeRatio);
            }

            // -1 means no icon, so the image resource is left as it was.
            if (lessonOverviewIcon != -1) {
                holder.image.setImageResource(lessonOverviewIcon);
            }

            int moduleId = unitViewModel.getId();
            // Clears compound drawables a recycled view may still carry.
            holder.text.setCompoundDrawables(null, null, null, null);
            // Both the text and the waiting icon are set on every branch, so a recycled cell never
            // shows another module's marker; modules with no status show the plain name.
            if (moduleStates.containsKey(moduleId)) {
                com.ef.core.engage.execution.constants.ItemPendingStatus status = moduleStates.get(moduleId);
                switch (status) {
                    case WAITING:
                        holder.text.setText(moduleName);
                        holder.waitingIcon.setVisibility(View.VISIBLE);
                        break;
                    case NOT_SUBMITTED:
                        holder.text.setText(moduleName + "(!)");
                        holder.waitingIcon.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder.text.setText(moduleName);
                        holder.waitingIcon.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                holder.text.setText(moduleName);
                holder.waitingIcon.setVisibility(View.INVISIBLE);
            }

            // 0 or any value outside 1 to 3 shows the overview image; 1 to 3 hide it and show that
            // many stars.
            switch (starNum) {
                case 0:
                    holder.image.setVisibility(View.VISIBLE);
                    holder.stars.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.image.setVisibility(View.INVISIBLE);
                    holder.stars.setVisibility(View.VISIBLE);

                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.INVISIBLE);
                    holder.star3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.image.setVisibility(View.INVISIBLE);
                    holder.stars.setVisibility(View.VISIBLE);

                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    holder.image.setVisibility(View.INVISIBLE);
                    holder.stars.setVisibility(View.VISIBLE);

                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star3.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.image.setVisibility(View.VISIBLE);
                    holder.stars.setVisibility(View.INVISIBLE);
            }

            DownloadStates downloadStates = unitViewModel.getContentDownloaded();
            int id = unitViewModel.getId();
            Integer progress = downloadProgressMap.get(id);

            // INITIALISING shows the bar without setting a value; any state not listed hides it.
            switch (downloadStates) {
                case INITIALISING:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case CANCELLED:
                case FAILED:
                    // FAILED at 45 shows the bar at 45; no entry, 0 or 100 hides it.
                    if (progress == null || !isProgressValid(progress)) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(progress);
                    }
                    break;
                case DOWNLOADING:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // With no recorded value the bar keeps its current progress.
                    if (progress != null) {
                        holder.progressBar.setProgress(progress);
                    }
                    break;
                default:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    break;
            }

            // Exact specs make the cell adopt the computed width and height.
            convertView.measure(
                    View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)
            );
            convertView.requestLayout();
        }
        return convertView;
    }

    /**
     * Caches the cell's child views as the convertView tag so findViewById runs only on inflation;
     * stars wraps star1 to star3 and is toggled as a group.
     */
    private static class ViewHolder {
        public ImageView image;
        public RelativeLayout stars;
        public ImageView star1;
        public ImageView star2;
        public ImageView star3;
        public TextView text;
        public ImageView waitingIcon;
        public ProgressBar progressBar;
    }

}
