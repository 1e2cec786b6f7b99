/*
 * A full-screen popup that shows a role-play activity's story line: title and alternative title as
 * HTML text, optional reading material and optional audio, plus a start button. The constructor
 * inflates the layout, binds views with ButterKnife and builds all the content once. After that,
 * show and hide only adjust visibility and playback. Reading-material line views need a finished
 * layout, so a layout listener builds them after the first layout pass. release frees the audio
 * component.
 */
package com.ef.core.engage.ui.screens.components;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.ReadingMaterialHelper;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.ReadingMaterialViewModel;

public class StoryLinePopup extends PopupWindow {
    public interface IRolePlayStartListener {
        void onRolePlayStart();
    }

    private IRolePlayStartListener iRolePlayStartListener;

    BaseActivity activity;
    @InjectView(R.id.storyLine) TextView storyLineTextView;
    @InjectView(R.id.description) TextView descriptionTextView;
    @InjectView(R.id.startRolePlayBtn) Button startRolePlayBtn;
    @InjectView(R.id.storyLineContent) LinearLayout storyLineContent;

    /**
     * Set while the content is built. When it is false, show forces the title and description
     * views visible.
     */
    private boolean hasReadingMaterial;
    private ModulePresenter modulePresenter;
    private AudioComponent audioComponent;

    /**
     * hide runs first, which dismisses the popup and pauses any audio; the listener is called only
     * if one is set.
     */
    @OnClick(R.id.startRolePlayBtn) public void startRolePlay(){
        hide();
        if(iRolePlayStartListener != null) {
            iRolePlayStartListener.onRolePlayStart();
        }
    }

    public void setRolePlayStartListener(IRolePlayStartListener iRolePlayStartListener) {
        this.iRolePlayStartListener = iRolePlayStartListener;
    }

    public StoryLinePopup(BaseActivity activity, ModulePresenter modulePresenter, ActivityViewModel activityViewModel) {
        this.activity = activity;
        this.modulePresenter = modulePresenter;
        LayoutInflater inflater = (LayoutInflater) activity.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.story_line_layout, null);
        // Injection must come before createStoryLine, which uses storyLineContent and the bound
        // views.
        ButterKnife.inject(this, popupView);

        createStoryLine(activityViewModel);
        startRolePlayBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.StoryLineAnimation);
        setContentView(popupView);
    }

    public void show(View selectedMenu, boolean showRolePlayButton){
        // Without reading material, the title and description are shown even if their text was
        // empty. With reading material, they keep their current visibility.
        if(!hasReadingMaterial){
            storyLineTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between the two modes.
        startRolePlayBtn.setVisibility(showRolePlayButton? View.VISIBLE:View.INVISIBLE);
        // The negative y offset pulls the popup up over the anchor. For example, a 12 px triangle
        // height places it 12 px higher than directly below selectedMenu.
        showAsDropDown(selectedMenu, 0,
                -activity.getResources().getDimensionPixelSize(R.dimen.module_story_line_triangle_height));
    }

    public void hide(){
        dismiss();
        if(audioComponent!=null)
            audioComponent.pauseAudio();
    }

    private void createStoryLine(ActivityViewModel activityViewModel) {
        String storyLine = activityViewModel.getTitle();
        String description = activityViewModel.getAltTitle();
        // Only the first prompt is read, and it must be a PromptViewModel. An empty prompt list
        // throws.
        ReadingMaterialViewModel readingMaterialViewModel = ((PromptViewModel) activityViewModel.getPromptViewModels().get(0)).getReadingMaterialViewModel();
        AudioViewModel audioViewModel = activityViewModel.getAudioViewModel();
        createStoryLineText(R.id.storyLine, storyLine);
        createStoryLineText(R.id.description, description);
        hasReadingMaterial = createStoryLineReadingMaterial(readingMaterialViewModel);
        createStoryLineAudio(audioViewModel);
    }

    private void createStoryLineText(int textViewId, String text) {
        // Empty text leaves the view at its layout-defined visibility. Non-empty text goes through
        // the markup helper and is rendered as HTML.
        if (!Utils.isStringEmpty(text)) {
            TextView textView = (TextView) storyLineContent.findViewById(textViewId);
            textView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(text)));
            textView.setVisibility(View.VISIBLE);
        }
    }

    private boolean createStoryLineReadingMaterial(ReadingMaterialViewModel readingMaterialViewModel) {
        if (readingMaterialViewModel == null)
            return false;

        int flavorType = readingMaterialViewModel.getFlavorType();
        ReadingMaterialHelper readingMaterialHelper = new ReadingMaterialHelper();
        readingMaterialHelper.setReadingMaterial(storyLineContent,
                activity,
                modulePresenter,
                readingMaterialViewModel,
                flavorType);

        // Building the line views is deferred to the next global layout. The observer is passed in
        // so that the listener can unregister itself from it.
        final ViewTreeObserver observer = storyLineContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(
                new ReadingMaterialLayoutListener(this, readingMaterialHelper, observer));

        // A blank spacer pads the bottom of the content. The cast works because addView gives the
        // child the container's default LinearLayout params, which are then edited in place.
        View emptyView = new View(activity);
        storyLineContent.addView(emptyView);
        LinearLayout.LayoutParams linearyLayoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        linearyLayoutParams.height = activity.getResources().
                getDimensionPixelSize(R.dimen.role_play_story_line_reading_bottom_margin);

        return true;
    }

    private void createStoryLineAudio(AudioViewModel audioViewModel){
        // Because of the audioComponent null check, only the first audio view model creates a
        // component. An empty path still creates the audio view but sets no source.
        if(audioViewModel!=null&&audioComponent==null) {
            audioComponent = new AudioComponent(activity.getLayoutInflater(), activity.getBaseContext());
            String audioPath = audioViewModel.getAudioPath();
            audioComponent.createAudioView(storyLineContent);
            if(!Utils.isStringEmpty(audioPath)) {
                // The presenter resolves the path to a downloaded file, whose absolute path
                // becomes the audio source.
                audioComponent.setAudioSource(modulePresenter.getDownloadedFile(audioPath).getAbsolutePath());
            }
        }
    }

    /**
     * Frees the audio component if one was created; it does not dismiss the popup.
     */
    public void release(){
        if(audioComponent!=null)
            audioComponent.release();
    }
}
