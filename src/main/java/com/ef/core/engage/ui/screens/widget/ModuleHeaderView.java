/*
 * Header bar for an activity screen. It inflates a shared layout into itself, binds its children
 * with ButterKnife, and exposes setters for a 0–100 progress bar with a secondary question
 * progress, a three-star meter, and the visibility of the skip button, star meter and story-line
 * icon. Taps on the quit, skip and story-line views are forwarded to one IModuleHeaderListener and
 * are ignored while none is set.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;

public class ModuleHeaderView extends RelativeLayout {

    @InjectView(R.id.toggle_story_line_icon)
    ImageView toggleStoryLineIcon;
    @InjectView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @InjectView(R.id.activity_progress_bar)
    ProgressBar activityProgressBar;
    @InjectView(R.id.starMeterLayout)
    RelativeLayout starMeterLayout;
    @InjectView(R.id.star_1)
    ImageView star_one;
    @InjectView(R.id.star_2)
    ImageView star_two;
    @InjectView(R.id.star_3)
    ImageView star_three;
    @InjectView(R.id.image_quit)
    ImageView imageViewQuit;
    @InjectView(R.id.activity_skip_button)
    Button activitySkipButton;

    /**
     * Receives the three header taps; each call comes from a click listener on the UI thread.
     */
    public interface IModuleHeaderListener {
        abstract void onQuitModule();

        abstract void onSkipActivity();

        abstract void onStoryLineIconClicked();
    }

    private IModuleHeaderListener iModuleHeaderListener;

    /**
     * Both shorter constructors chain to the three-argument one, so the layout is inflated exactly
     * once per instance.
     */
    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViewComponents();
    }

    public void setIModuleHeaderListener(IModuleHeaderListener moduleHeaderListener) {
        this.iModuleHeaderListener = moduleHeaderListener;
    }

    private void initViewComponents() {
        // Passing this as root attaches the inflated children to the header itself, so v is this
        // view. Every injected id must exist in view_module_header_common or injection fails.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_module_header_common, this);
        ButterKnife.inject(this, v);

        // Progress values are percentages: the bar starts empty with a maximum of 100.
        activityProgressBar.setMax(100);
        activityProgressBar.setProgress(0);
    }

    /**
     * Shows the first starResult stars and hides the rest; for example, 2 shows star_one and
     * star_two and hides star_three. Values outside 0 to 3 hide all three.
     */
    public void setStars(int starResult) {
        switch (starResult) {

            case 0:
                hideStar(star_one);
                hideStar(star_two);
                hideStar(star_three);
                break;

            case 1:
                showStar(star_one);
                hideStar(star_two);
                hideStar(star_three);
                break;

            case 2:
                showStar(star_one);
                showStar(star_two);
                hideStar(star_three);
                break;

            case 3:
                showStar(star_one);
                showStar(star_two);
                showStar(star_three);
                break;
            default:
                hideStar(star_one);
                hideStar(star_two);
                hideStar(star_three);
        }
    }

    /**
     * INVISIBLE keeps the star's slot, so the meter does not shift when stars appear.
     */
    private void hideStar(ImageView image) {
        image.setVisibility(View.INVISIBLE);
    }

    private void showStar(ImageView image) {
        image.setVisibility(View.VISIBLE);
    }

    /**
     * ProgressBar clamps the value to 0..100, the maximum set in initViewComponents.
     */
    public void setProgress(int progress) {
        activityProgressBar.setProgress(progress);
    }

    /**
     * Drawn as the bar's secondary progress behind the primary one, on the same 0..100 scale.
     */
    public void setQuestionProgress(int questionProgress){
        activityProgressBar.setSecondaryProgress(questionProgress);
    }

    public void setStarMeterVisibility(boolean show) {
        starMeterLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showToggleStoryLineIcon(boolean show){
        toggleStoryLineIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSkipButtonVisibility(boolean visible) {
        activitySkipButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.image_quit)
    public void close() {
        // The null check makes taps before setIModuleHeaderListener do nothing.
        if (iModuleHeaderListener != null) {
            iModuleHeaderListener.onQuitModule();
        }
    }

    @OnClick(R.id.activity_skip_button)
    public void onSkipClick() {
        if (iModuleHeaderListener != null) {
            iModuleHeaderListener.onSkipActivity();
        }
    }

    @OnClick(R.id.toggle_story_line_icon)
    public void showRolePlayStoryLine(){
        if (iModuleHeaderListener != null) {
            iModuleHeaderListener.onStoryLineIconClicked();
        }
    }
}
