/*
 * Builds a scrolling lesson screen from the first prompt's component list, turning each component
 * into an inflated view appended to contentLayout, in list order. Tappable audio rows share a
 * single lazily created MediaPlayer, and the view currently playing is held in curAudioItemView.
 * Each row's play, pause or stop state is kept as an integer tag on the row view. Video components
 * register their players so that replaying one stops the others and pauses any audio. Scroll and
 * drag callbacks from ReboundScrollView move six cloud images sideways in opposite directions.
 * When a drag ends, the clouds are animated back to the positions captured on the first scroll or
 * drag.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.ReboundScrollView;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.LanguageFocusComponentViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.TextComponentViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LanguageFocusFragment extends ActivityTemplateFragment implements MediaPlayer.OnCompletionListener,
        ReboundScrollView.DragViewListener, ReboundScrollView.ScrollViewListener, VideoPlayer.OnPlayEventListener {

    /**
     * Sized in onCreateView to the screen height minus the module header, so the first section
     * fills the area below the header.
     */
    @InjectView(R.id.firstLayout)
    FrameLayout firstLayout;

    @InjectView(R.id.cloud1)
    ImageView cloudImg1;
    @InjectView(R.id.cloud2)
    ImageView cloudImg2;
    @InjectView(R.id.cloud3)
    ImageView cloudImg3;
    @InjectView(R.id.cloud4)
    ImageView cloudImg4;
    @InjectView(R.id.cloud5)
    ImageView cloudImg5;
    @InjectView(R.id.cloud6)
    ImageView cloudImg6;

    @InjectView(R.id.scrollDownImageView)
    ImageView scrollDown;
    @InjectView(R.id.mainTitleTextView)
    TextView mainTitleTextView;
    @InjectView(R.id.localTitleTextView)
    TextView localTitleTextView;

    @InjectView(R.id.scrollView)
    ReboundScrollView scrollView;
    @InjectView(R.id.contentLayout)
    LinearLayout contentLayout;
    @InjectView(R.id.continueBtn)
    Button continueBtn;

    /**
     * Direction codes for Cloud.direction: LEFT clouds move toward smaller x as the content
     * scrolls, RIGHT clouds toward larger x.
     */
    private static final int LEFT_DIRECTION = 1;
    private static final int RIGHT_DIRECTION = 2;

    /**
     * Height given to firstLayout; moveDown scrolls to exactly this offset to bring the content
     * below it to the top.
     */
    private int firstHeight;

    private Resources res;
    private String highLightGreenColorOfTitle;
    private int screenHeight;
    private LayoutInflater mInflater;

    /**
     * Divisor in moveClouds that scales scroll offset into cloud shift; set in onActivityCreated
     * from Utils.dp2px(200), so it must be nonzero before any scroll event arrives.
     */
    private int velocity;

    /**
     * Created once by initClouds and reused; holds each cloud's rest position captured at that
     * moment.
     */
    private Cloud[] clouds;

    private final float VOLUME = 1;

    /**
     * String tags put on a speakerImageView; setPlayIcon and setPauseIcon only swap the icon for
     * AUDIO_TAG and DIALOG_TAG, so rows tagged AUDIO_WITHOUT_TEXT_TAG keep their image.
     */
    private final String AUDIO_WITHOUT_TEXT_TAG = "audioWithoutTextTag";
    private final String AUDIO_TAG = "audioTag";
    private final String DIALOG_TAG = "dialogTag";

    /**
     * Cleared by addVideo; the next onScrollChanged sets it back and jumps to the top instead of
     * moving the clouds.
     */
    private boolean scrollable = true;

    /**
     * Integer states stored with setTag on the clickable row view; they differ from the String
     * tags on the speaker image, which is a different view.
     */
    private final int AUDIO_PLAYING = 0xC9;
    private final int AUDIO_PAUSED = 0xCA;
    private final int AUDIO_STOPPED = 0xCB;

    /**
     * Player last passed to onReplay; onPause, onResume, pauseVideo, resumeVideo and playAudio
     * only act on this one.
     */
    private VideoPlayer currentVideoPlayer;
    /**
     * Set to -1 by onReplay and to the player's position by onPause and pauseVideo; onResume and
     * resumeVideo only resume when it is zero or more.
     */
    private int currentPositionOfVideo;

    /**
     * Every player created by addVideo, kept so onReplay can stop the others and onDestroy can
     * release them all.
     */
    private List<VideoPlayer> videoPlayers = new ArrayList<>();
    /**
     * True after the user pauses or audio playback pauses the video, which stops resumeVideo from
     * restarting it; cleared only by onManuallyResumeVideo.
     */
    private boolean isVideoPausedManually;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_activity_template_language_focus, container, false);

        // Binds the @InjectView fields to views in rootView; it must run before any of those
        // fields is used below.
        ButterKnife.inject(this, rootView);

        res = getResources();

        highLightGreenColorOfTitle = res.getString(R.string.language_focus_title_highlight_green_color);
        screenHeight = res.getDisplayMetrics().heightPixels;

        scrollView.setScrollViewListener(this);
        scrollView.setDragViewListener(this);
        scrollView.setHeaderColor(res.getString(R.string.language_focus_scrollview_header_color));
        scrollView.setFooterColor(res.getString(R.string.language_focus_scrollview_footer_color));

        // Header height in pixels, truncated to an int; for example a 1920-pixel screen with a
        // 168-pixel header gives firstHeight 1752.
        int header_height = Float.valueOf(getResources().getDimension(R.dimen.module_header_height)).intValue();

        // Height of screen minus the header height
        firstHeight = screenHeight - header_height;
        // Changes the layout params in place; the new height applies at the next layout pass.
        firstLayout.getLayoutParams().height = firstHeight;

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Computed here rather than in a field initializer because getResources needs the fragment
        // to be attached.
        velocity = Float.valueOf(Utils.dp2px(getResources(), 200)).intValue();

        // Components are built before the blurbs are set; both need the views bound in
        // onCreateView.
        initData();
        setBlurbs();
    }

    private void setBlurbs(){
        String continueBtnBlurb = getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE);
        continueBtn.setText(continueBtnBlurb);
    }

    /**
     * Reads only the first prompt and dispatches each component by its type code, 0 through 8; any
     * other code adds nothing.
     */
    private void initData() {
        List<PromptViewModel> promptViewModelList = getPrompts();

        // A null or empty prompt list, or a first prompt with no components, leaves contentLayout
        // empty.
        if(promptViewModelList != null && promptViewModelList.size() > 0) {
            List<LanguageFocusComponentViewModel> modelList = promptViewModelList.get(0).getLanguageFocusComponentViewModelList();
            if(modelList != null && modelList.size() > 0) {
                for(int i = 0; i < modelList.size(); i ++) {
                    LanguageFocusComponentViewModel model = modelList.get(i);
                    int type = model.getType();
                    String subtitle = model.getSubtitle();

                    // Type 0 fills the fixed title views at the top and does not add to
                    // contentLayout, unlike the other codes.
                    if (type == 0){
                        setTitles(model.getTitle(), subtitle);
                    }else if(type == 1){
                        addSubtitle(model.getTitle(), subtitle);
                    }else if(type == 2){
                        List<TextComponentViewModel> textComponents = model.getTextComponents();
                        addAudio(textComponents);
                    }else if(type == 3){
                        List<TextComponentViewModel> textComponents = model.getTextComponents();
                        addPhraseWithTranslation(textComponents);
                    }else if(type == 4){
                        addParagraph(subtitle);
                    }else if(type == 5){
                        List<TextComponentViewModel> textComponents = model.getTextComponents();
                        AudioViewModel audioViewModel = model.getAudioViewModel();
                        addDialog(textComponents, audioViewModel);
                    }else if(type == 6){
                        addRuleOrQuote(model.getTitle(), subtitle);
                    }else if(type == 7){
                        addVideo(model);
                    }else if (type == 8){
                        AudioViewModel audioViewModel = model.getAudioViewModel();
                        addAudioWithoutText(audioViewModel);
                    }

                }
            }
        }
    }

    /**
     * Adds one bordered block holding a row per text component, with no audio; the local text is
     * shown only in bilingual mode when it is not empty.
     */
    private void addPhraseWithTranslation(final List<TextComponentViewModel> textComponents){
        LinearLayout decorLayout = (LinearLayout) mInflater.inflate(R.layout.language_focus_phrase_translation_component, contentLayout, false);
        contentLayout.addView(decorLayout);

        for(int i = 0; i < textComponents.size(); i ++){
            TextComponentViewModel textComponent = textComponents.get(i);
            String englishText = textComponent.getEnglishText();
            String localText = textComponent.getLocalizedText();

            View view = mInflater.inflate(R.layout.language_focus_phrase_component, decorLayout, false);

            TextView englishTextView = (TextView) view.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) view.findViewById(R.id.localTextView);

            englishTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(englishText)));
            if(isBilingual() && !Utils.isStringEmpty(localText)){
                localTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(localText)));
            }else{
                localTextView.setVisibility(View.GONE);
            }

            decorLayout.addView(view);

            // Separators go between rows only: three components give three rows and two lines.
            if(i != textComponents.size() - 1){
                addLineTo(decorLayout);
            }
        }
    }

    /**
     * Adds a speaker block that plays one audio file with no text; the click handler is attached
     * only when the audio path is not empty.
     */
    private void addAudioWithoutText(AudioViewModel audioViewModel) {
        RelativeLayout decorLayout = (RelativeLayout) mInflater.inflate(R.layout.language_focus_audio_without_text_component, contentLayout, false);
        contentLayout.addView(decorLayout);

        String audioPath = audioViewModel.getAudioPath();
        if(!Utils.isStringEmpty(audioPath)){
            File audioFile = getDownloadedFile(audioPath);
            // Tagging the speaker with AUDIO_WITHOUT_TEXT_TAG makes setPlayIcon and setPauseIcon
            // leave its image unchanged during playback.
            decorLayout.findViewById(R.id.speakerImageView).setTag(AUDIO_WITHOUT_TEXT_TAG);
            onItemClick(audioFile, decorLayout);
        }
    }

    /**
     * Shows the title, and in bilingual mode a non-empty subtitle replaces it in the same
     * TextView.
     */
    private void addRuleOrQuote(String title, String subtitle){
        TextView ruleOrQuoteTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.language_focus_rule_quote_component, contentLayout, false);
        contentLayout.addView(ruleOrQuoteTextView);

        ruleOrQuoteTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(title)));
        if(isBilingual() && !Utils.isStringEmpty(subtitle)){
            ruleOrQuoteTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(subtitle)));
        }
    }

    /**
     * Adds a dialog block whose lines are listed together and share one audio file played from the
     * block's own speaker image.
     */
    private void addDialog(final List<TextComponentViewModel> textComponents, final AudioViewModel audioViewModel){
        RelativeLayout decorLayout = (RelativeLayout) mInflater.inflate(R.layout.language_focus_dialog_component, contentLayout, false);

        LinearLayout linearLayout = (LinearLayout) decorLayout.findViewById(R.id.linearLayout);

        contentLayout.addView(decorLayout);

        // With no audio model the empty dialog container stays in contentLayout and no lines are
        // added.
        if(audioViewModel == null){
            return;
        }

        for(int i = 0; i < textComponents.size(); i ++){
            TextComponentViewModel textComponent = textComponents.get(i);
            String englishText = textComponent.getEnglishText();
            String localText = textComponent.getLocalizedText();

            View view = mInflater.inflate(R.layout.language_focus_audio_component, linearLayout, false);

            View dot = view.findViewById(R.id.dot);
            dot.setVisibility(View.VISIBLE);
            int speaker = textComponent.getSpeakerId();
            // Speaker id 0 gets one dot drawable and every other id gets the second, so only two
            // speakers are told apart.
            if(speaker == 0){
                dot.setBackgroundResource(R.drawable.circle_green);
            }else{
                dot.setBackgroundResource(R.drawable.circle_reseda);
            }

            // Dialog rows shift their text by a dimension margin and hide their own speaker icon,
            // because playback is controlled at block level.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.textLayout).getLayoutParams();
            layoutParams.leftMargin = res.getDimensionPixelSize(R.dimen.language_focus_component_dialog_text_layout_left_margin);
            view.findViewById(R.id.speakerImageView).setVisibility(View.GONE);

            TextView englishTextView = (TextView) view.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) view.findViewById(R.id.localTextView);

            englishTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(englishText)));
            if(isBilingual() && !Utils.isStringEmpty(localText)){
                localTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(localText)));
            }else{
                localTextView.setVisibility(View.GONE);
            }

            linearLayout.addView(view);
        }

        // The whole block becomes the click target; if there is no path or downloaded file, the
        // speaker image is hidden but still takes up space.
        String audioPath = audioViewModel.getAudioPath();
        if (!Utils.isStringEmpty(audioPath)) {
            File audioFile = getDownloadedFile(audioPath);
            if (audioFile != null) {
                decorLayout.findViewById(R.id.speakerImageView).setTag(DIALOG_TAG);
                onItemClick(audioFile, decorLayout);
            } else {
                decorLayout.findViewById(R.id.speakerImageView).setVisibility(View.INVISIBLE);
            }
        } else {
            decorLayout.findViewById(R.id.speakerImageView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds one paragraph TextView; the text goes through the same markup conversion as every other
     * component.
     */
    private void addParagraph(String paragraph){
        TextView paragraphTextView = (TextView) mInflater.inflate(R.layout.language_focus_paragraph_component, contentLayout, false);
        paragraphTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(paragraph)));

        contentLayout.addView(paragraphTextView);
    }

    /**
     * Adds a list of rows, each with its own audio; a component with no audio model or an empty
     * path is skipped and gets no row.
     */
    private void addAudio(final List<TextComponentViewModel> textComponents){
        LinearLayout audioLayout = (LinearLayout) mInflater.inflate(R.layout.language_focus_audio_layout_component, contentLayout, false);
        contentLayout.addView(audioLayout);

        for(int i = 0; i < textComponents.size(); i ++){
            TextComponentViewModel textComponent = textComponents.get(i);
            String englishText = textComponent.getEnglishText();
            String localText = textComponent.getLocalizedText();
            AudioViewModel audioViewModel = textComponent.getAudioViewModel();
            if (audioViewModel == null || Utils.isStringEmpty(audioViewModel.getAudioPath())) {
                continue;
            }

            // A null result means the file is not available; the row is still shown with its
            // speaker image hidden and no click handler.
            File audioFile = getDownloadedFile(audioViewModel.getAudioPath());

            View view = mInflater.inflate(R.layout.language_focus_audio_component, audioLayout, false);

            TextView englishTextView = (TextView) view.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) view.findViewById(R.id.localTextView);

            englishTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(englishText)));
            if(isBilingual() && !Utils.isStringEmpty(localText)){
                localTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(localText)));
            }else{
                localTextView.setVisibility(View.GONE);
            }

            if (audioFile != null) {
                // The speaker's String tag must be set before onItemClick, since the icon methods
                // read it on every click.
                view.findViewById(R.id.speakerImageView).setTag(AUDIO_TAG);
                onItemClick(audioFile, view);
            } else {
                view.findViewById(R.id.speakerImageView).setVisibility(View.INVISIBLE);
            }

            audioLayout.addView(view);

            // The check compares the index with the list size, so skipped components still count
            // toward it.
            if(i != textComponents.size() - 1){
                addLineTo(audioLayout);
            }
        }
    }

    /**
     * In bilingual mode the local title replaces the native title; the result is drawn with a
     * synthetic bold paint.
     */
    private void addSubtitle(String nativeLangTitle, String localTitle){
        TextView subtitleTextView = (TextView) mInflater.inflate(R.layout.language_focus_subtitle_component, contentLayout, false);
        subtitleTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(nativeLangTitle)));
        if(isBilingual()){
            subtitleTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(localTitle)));
        }
        subtitleTextView.getPaint().setFakeBoldText(true);

        contentLayout.addView(subtitleTextView);
    }

    /**
     * Adds a video card with title, subtitle and footer and registers its player; the video does
     * not start by itself.
     */
    private void addVideo(LanguageFocusComponentViewModel componentViewModel) {
        String videoPath = componentViewModel.getVideoViewModel().getVideoPath();

        String title = componentViewModel.getTitle();
        String subtitle = componentViewModel.getSubtitle();
        String footer = componentViewModel.getFooter();

        // Inflated with no parent, so the view has no layout params until contentLayout.addView
        // supplies LinearLayout defaults, which the margin code below depends on.
        View videoLayout = mInflater.inflate(R.layout.language_focus_video_component, null);
        VideoPlayer videoPlayer = (VideoPlayer)videoLayout.findViewById(R.id.videoPlayer);
        videoPlayer.setReplayBlurb(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));

        videoPlayers.add(videoPlayer);

        File videoFile = getDownloadedFile(videoPath);
        // A missing download passes an empty path to the player.
        videoPlayer.initData((videoFile != null ? videoFile.getAbsolutePath() : ""), null);
        videoPlayer.setAutoPlay(false);
        videoPlayer.setOnProgressListener(this);

        TextView titleTextView = (TextView) videoLayout.findViewById(R.id.titleTextView);
        titleTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(title)));

        TextView subtitleTextView = (TextView) videoLayout.findViewById(R.id.subtitleTextView);
        subtitleTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(subtitle)));

        TextView footerTextView = (TextView) videoLayout.findViewById(R.id.footerTextView);
        footerTextView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(footer)));

        contentLayout.addView(videoLayout);

        // The view was just added, so the child count is at least one here and the top margin is
        // applied.
        if (contentLayout.getChildCount() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
            layoutParams.topMargin = res.getDimensionPixelSize(R.dimen.language_focus_component_video_top_margin);
        }

        // Makes the next scroll event return the view to the top.
        scrollable = false;
    }

    /**
     * Appends a full-width horizontal separator with dimension-based height and side margins.
     */
    private void addLineTo(LinearLayout layout) {
        View line = new View(getActivity());
        line.setBackgroundColor(res.getColor(R.color.language_focus_split_line_color));
        // Added before the params are changed, because addView is what gives the line LinearLayout
        // params that the casts below need.
        layout.addView(line);
        line.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        line.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.language_focus_split_height);
        ((LinearLayout.LayoutParams)line.getLayoutParams()).leftMargin = res.getDimensionPixelSize(R.dimen.language_focus_split_left_margin);
        ((LinearLayout.LayoutParams)line.getLayoutParams()).rightMargin = res.getDimensionPixelSize(R.dimen.language_focus_split_right_margin);
    }

    /**
     * One MediaPlayer for every audio row, created by the first playAudio and released in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Row or block whose audio was tapped last; its Integer tag holds the playback state.
     */
    View curAudioItemView;
    /**
     * Playback position in milliseconds saved on pause and used by seekTo when playback resumes.
     */
    int currentPosition;

    /**
     * Marks the view as stopped and attaches a click handler that plays, pauses or resumes
     * audioFile, with at most one item active at a time.
     */
    private void onItemClick(final File audioFile, final View view) {
        view.setTag(AUDIO_STOPPED);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio-without-text blocks can pass a null file; a tap on them then does nothing.
                if (audioFile == null) {
                    return;
                }

                ((EFDroidApp)getActivity().getApplicationContext()).muteAudioFocus();

                // A second tap on the active item cycles its state: playing to paused (the
                // position is saved), paused to playing (seek, then start), stopped to playing
                // from the start.
                if (v == curAudioItemView) {
                    int tag = (Integer) v.getTag();
                    if (tag == AUDIO_PLAYING) {
                        if (mediaPlayer != null) {
                            currentPosition = mediaPlayer.getCurrentPosition();
                            mediaPlayer.pause();
                            v.setTag(AUDIO_PAUSED);
                            setPlayIcon(curAudioItemView);
                        }
                    } else if (tag == AUDIO_PAUSED) {
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(currentPosition);
                            mediaPlayer.start();
                            v.setTag(AUDIO_PLAYING);
                            setPauseIcon(curAudioItemView);
                        }
                    } else if (tag == AUDIO_STOPPED) {
                        setPauseIcon(curAudioItemView);
                        playAudio(audioFile.getAbsolutePath());
                        v.setTag(AUDIO_PLAYING);
                    }

                } else {
                    // Tapping a different item sets the previous one back to the play icon and
                    // stopped state, then starts the new file from the beginning.
                    if (curAudioItemView != null) {
                        setPlayIcon(curAudioItemView);
                        curAudioItemView.setTag(AUDIO_STOPPED);
                    }
                    curAudioItemView = v;
                    setPauseIcon(curAudioItemView);
                    playAudio(audioFile.getAbsolutePath());
                    curAudioItemView.setTag(AUDIO_PLAYING);
                }
            }
        });
    }

    /**
     * Shows the play icon on the speaker image inside view; the image's tag must not be null, or
     * toString fails.
     */
    final void setPlayIcon(View view) {
        String tag = view.findViewById(R.id.speakerImageView).getTag().toString();
        if(tag.equals(AUDIO_TAG) || tag.equals(DIALOG_TAG)) {
            ((ImageView) view.findViewById(R.id.speakerImageView)).setImageResource(R.drawable.icon_play_lang_focus);
        }
    }

    /**
     * Shows the pause icon, with the same tag requirement as setPlayIcon.
     */
    final void setPauseIcon(View view) {
        String tag = view.findViewById(R.id.speakerImageView).getTag().toString();
        if(tag.equals(AUDIO_TAG) || tag.equals(DIALOG_TAG)) {
            ((ImageView) view.findViewById(R.id.speakerImageView)).setImageResource(R.drawable.icon_pause_lang_focus);
        }
    }

    /**
     * Sets the main title and, in bilingual mode, a non-empty local title; when the marked-up HTML
     * contains the fixed color string, each occurrence is replaced by the highlight color read
     * from resources and the text is set again.
     */
    private void setTitles(String nativeLangTitle, String localTitle){
        String mainTitleWithGreenColor = Utils.getHtmlTextWithMarkups(nativeLangTitle);
        mainTitleTextView.setText(Html.fromHtml(mainTitleWithGreenColor));
        if(mainTitleWithGreenColor.contains("#3ec3d5")){
            String originalGreenColor = "#3ec3d5";
            mainTitleWithGreenColor = mainTitleWithGreenColor.replace(originalGreenColor, highLightGreenColorOfTitle);
            mainTitleTextView.setText(Html.fromHtml(mainTitleWithGreenColor));
        }
        if(isBilingual()){
            if(!Utils.isStringEmpty(localTitle)){
                String localWithGreenColor = Utils.getHtmlTextWithMarkups(localTitle);
                localTitleTextView.setText(Html.fromHtml(localWithGreenColor));
                if(localWithGreenColor.contains("#3ec3d5")){
                    String originalGreenColor = "#3ec3d5";
                    localWithGreenColor = localWithGreenColor.replace(originalGreenColor, highLightGreenColorOfTitle);
                    localTitleTextView.setText(Html.fromHtml(localWithGreenColor));
                }
            }
        }
    }

    /**
     * Scrolls smoothly to firstHeight so the content below the first full-height section comes
     * into view.
     */
    @OnClick(R.id.scrollDownImageView)
    public void moveDown(View view) {
        scrollView.smoothScrollTo(0, firstHeight);
    }

    /**
     * Each scroll event moves the clouds by the current scroll offset, except the first event
     * after a video was added, which jumps back to the top.
     */
    @Override
    public void onScrollChanged(ReboundScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (!scrollable) {
            scrollable = true;
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else {
            moveClouds(scrollView.getScrollY());
        }
    }

    /**
     * Captures the cloud rest positions on the first scroll start, if a drag has not captured them
     * already.
     */
    @Override
    public void onStartScroll() {
        initClouds();
    }

    /**
     * Places each cloud at its rest left plus or minus originalLeft * scroll / velocity, using
     * integer division.
     */
    private void moveClouds(int scroll) {
        initClouds();

        for (final Cloud cloud : clouds) {

            // Example: originalLeft 90, scroll 400, velocity 600 gives 90*400/600 = 60, so a LEFT
            // cloud goes to 30 and a RIGHT cloud to 150.
            int destinationX = cloud.originalLeft * scroll / velocity;
            int curLeft = cloud.getCurrentLeft();

            if (cloud.direction == LEFT_DIRECTION) {
                int deltaX = -destinationX;
                int goalLeft = deltaX + cloud.originalLeft;
                // Adding the current right minus the current left keeps the image's width while
                // the left edge moves.
                int goalRight = goalLeft - curLeft + cloud.img.getRight();// right = left + width
                cloud.img.layout(goalLeft, cloud.img.getTop(), goalRight, cloud.img.getBottom());
            }

            if (cloud.direction == RIGHT_DIRECTION) {

                int deltaX = destinationX;
                int goalLeft = deltaX + cloud.originalLeft;
                int goalRight = goalLeft - curLeft + cloud.img.getRight();// right = left + width

                cloud.img.layout(goalLeft, cloud.img.getTop(), goalRight, cloud.img.getBottom());
            }
        }
    }

    /**
     * Holds one cloud image with its rest left edge, the width used by the return animation, and
     * its direction code.
     */
    class Cloud {
        ImageView img;
        int originalLeft;
        int width;
        int direction;

        public Cloud(ImageView img, int originalLeft, int width, int direction) {
            this.img = img;
            this.originalLeft = originalLeft;
            this.width = width;
            this.direction = direction;
        }

        /**
         * Reads the live left edge, which moveClouds, onDrag and the return animation change
         * through layout.
         */
        public int getCurrentLeft() {
            return img.getLeft();
        }
    }

    /**
     * Takes each cloud's left and width only on the first call; if that happens before layout,
     * those values are zero and stay so.
     */
    private void initClouds() {
        if (clouds == null) {
            clouds = new Cloud[]{
                    new Cloud(cloudImg1, cloudImg1.getLeft(), cloudImg1.getWidth(), RIGHT_DIRECTION),
                    new Cloud(cloudImg2, cloudImg2.getLeft(), cloudImg2.getWidth(), RIGHT_DIRECTION),
                    new Cloud(cloudImg3, cloudImg3.getLeft(), cloudImg3.getWidth(), LEFT_DIRECTION),
                    new Cloud(cloudImg4, cloudImg4.getLeft(), cloudImg4.getWidth(), LEFT_DIRECTION),
                    new Cloud(cloudImg5, cloudImg5.getLeft(), cloudImg5.getWidth(), RIGHT_DIRECTION),
                    new Cloud(cloudImg6, cloudImg6.getLeft(), cloudImg6.getWidth(), LEFT_DIRECTION)
            };
        }
    }

    /**
     * Plays the file at audioPath from the start on the shared player, creating and configuring
     * the player on first use.
     */
    final void playAudio(final String audioPath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(VOLUME, VOLUME);
            mediaPlayer.setOnCompletionListener(this);
        }
        // A player in the middle of a file is stopped before reset so the new file replaces it.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // pause the video that is currently playing, if any
        if(currentVideoPlayer != null) {
            // Marking the video as manually paused keeps resumeVideo from restarting it over the
            // audio.
            isVideoPausedManually = true;
            currentVideoPlayer.pause();
        }
        try {
            // Reset, then setDataSource, prepare and start, in that order, as MediaPlayer
            // requires; prepare blocks until the file is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            currentPosition = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared MediaPlayer and every registered video player, then gives up audio focus
     * through the application object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        for(VideoPlayer vp : videoPlayers) {
            vp.release();
        }

        ((EFDroidApp)getActivity().getApplicationContext()).abandonAudioFocus();
    }

    /**
     * At the end of a file, resets the saved position and sets the active item back to stopped, so
     * the next tap restarts it from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        currentPosition = 0;
        if (curAudioItemView != null) {
            setPlayIcon(curAudioItemView);
            curAudioItemView.setTag(AUDIO_STOPPED);
        }
    }

    /**
     * Saves the current video's position and stops audio, so nothing plays while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoPlayer != null) {
            currentVideoPlayer.onActivityPaused();
            currentPositionOfVideo = currentVideoPlayer.getCurrentPosition();
        }
        stopAudio();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the video only when no popup or storyline is showing and the position saved in
        // onPause is zero or more.
        if(! modulePresenter.isShowingPopupWindow() && ! modulePresenter.isShowingStoryLine()) {
            if(currentPositionOfVideo >= 0 && currentVideoPlayer != null) {
                currentVideoPlayer.onActivityResumed();
            }
        }
    }

    /**
     * Saves the position before pausing; unlike playAudio, this leaves isVideoPausedManually
     * unchanged, so resumeVideo can restart the video.
     */
    public void pauseVideo(){
        if (currentVideoPlayer != null) {
            currentPositionOfVideo = currentVideoPlayer.getCurrentPosition();
            currentVideoPlayer.pause();
        }
    }

    /**
     * Restarts the current video unless the user or audio playback paused it, or onReplay has set
     * the saved position to -1.
     */
    public void resumeVideo(){
        if ((! isVideoPausedManually) && currentPositionOfVideo >= 0 && currentVideoPlayer != null) {
            currentVideoPlayer.resume();
        }
    }

    @Override
    public void onProgress(int currentTime) {}

    @Override
    public void onSeekTo(int newTime) {}

    @Override
    public void onVideoFinished() {}

    /**
     * Makes videoPlayer the only active video: every other registered player is stopped, the saved
     * position is cleared to -1 and audio stops.
     */
    @Override
    public void onReplay(VideoPlayer videoPlayer) {
        for (VideoPlayer vp : videoPlayers) {
            if (vp != videoPlayer) {
                vp.stop();
            }
        }

        currentPositionOfVideo = -1;
        currentVideoPlayer = videoPlayer;
        stopAudio();
    }

    /**
     * A user resume clears the manual-pause flag and stops audio, so video and audio do not play
     * together.
     */
    @Override
    public void onManuallyResumeVideo() {
        isVideoPausedManually = false;
        stopAudio();
    }

    /**
     * Stops resumeVideo from restarting a video the user paused.
     */
    @Override
    public void onManuallyPauseVideo() {
        isVideoPausedManually = true;
    }

    @Override
    public void onVideoStarted() {
    }

    /**
     * Stops the shared player and shows the play icon on the active item; curAudioItemView stays
     * set, so the next tap on it restarts from the beginning.
     */
    public void stopAudio() {
        if (curAudioItemView != null) {
            curAudioItemView.setTag(AUDIO_STOPPED);
            setPlayIcon(curAudioItemView);
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Ends the activity through the base class, passing false.
     */
    @OnClick(R.id.continueBtn)
    public void continueToRolePlay(){
        finishActivity(false);
    }

    /**
     * Shifts every cloud by preMoveX while dragging, LEFT clouds the opposite way to RIGHT clouds,
     * keeping each width.
     */
    @Override
    public void onDrag(int preMoveX) {
        initClouds();

        for (final Cloud cloud : clouds) {
            if (cloud.direction == LEFT_DIRECTION) {
                int curLeft = cloud.img.getLeft() - preMoveX;
                cloud.img.layout(curLeft, cloud.img.getTop(), cloud.img.getRight() - preMoveX, cloud.img.getBottom());
            }

            if (cloud.direction == RIGHT_DIRECTION) {
                int curLeft = cloud.img.getLeft() + preMoveX;
                cloud.img.layout(curLeft, cloud.img.getTop(), cloud.img.getRight() + preMoveX, cloud.img.getBottom());
            }
        }
    }

    /**
     * Animates every cloud from its current left back to its rest left together, over 200 ms with
     * ease in and out.
     */
    @Override
    public void onDragFinished() {

        initClouds();
        ValueAnimator[] vas = new ValueAnimator[clouds.length];

        for (int i = 0; i < clouds.length; i++) {

            final Cloud cloud = clouds[i];

            // Each animator yields int left edges; the update listener lays out the image from
            // them.
            ValueAnimator va = ValueAnimator.ofInt(cloud.getCurrentLeft(), cloud.originalLeft);
            va.setTarget(cloud.img);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curLeft = (Integer) animation.getAnimatedValue();
                    // The right edge is the new left plus the width captured in initClouds, so the
                    // size stays fixed during the animation.
                    cloud.img.layout(curLeft, cloud.img.getTop(), curLeft + cloud.width, cloud.img.getBottom());
                }
            });

            vas[i] = va;
        }
        AnimatorSet as = new AnimatorSet();
        as.setDuration(200);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.playTogether(vas);
        as.start();
    }
}
