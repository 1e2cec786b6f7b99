/*
 * Shows a module's result, with stars and progress text, and offers quit, review, retry and
 * continue actions. onCreateView inflates the layout, binds views through ButterKnife and sets
 * translated labels for retry and continue. onActivityCreated then reads unit, lesson and module
 * ids and the progress from the host activity's intent, and it adjusts which actions stand out.
 * Every click is forwarded to a ModuleCelebrationCallback set through setCelebrationCallback; with
 * none set, clicks do nothing, and onDetach drops it.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.ModuleStarResultLayout;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

public class ModuleCelebrationFragment extends Fragment {

  /**
   * Used only to fetch translated static blurbs for the button labels.
   */
  private final BaseViewModel viewModel = new BaseViewModel();

  @InjectView(R.id.image_quit)
  ImageView imageViewQuit;

  @InjectView(R.id.moduleStarResultLayout)
  ModuleStarResultLayout moduleStarResultLayout;

  @InjectView(R.id.text_review)
  TextView textViewReview;

  @InjectView(R.id.text_retry)
  TextView textViewRetry;

  @InjectView(R.id.text_continue)
  TextView textViewContinue;

  private View rootLayout;

  private int unitId;

  private int lessonId;

  private int moduleId;

  private ModuleCelebrationCallback celebrationCallback;

  public void setCelebrationCallback(ModuleCelebrationCallback celebrationCallback) {
    this.celebrationCallback = celebrationCallback;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fargment_module_celebration, container, false);
    // Must run before the setText calls below, which use the injected fields.
    ButterKnife.inject(this, view);

    textViewRetry.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_RETRY));
    textViewContinue.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE));

    // Kept so onActivityCreated can reach the star layout after this method returns.
    rootLayout = view;
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Intent intent = getActivity().getIntent();
    if (intent != null) {
      // A missing extra leaves an id at -1, and onRetry passes that value on unchanged.
      unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
      lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
      moduleId = intent.getIntExtra(getString(R.string.module_id), -1);
      String progressText = intent.getStringExtra(getString(R.string.progress_text));
      // The star count defaults to 0, which selects the highlighted-retry branch below.
      int progressNum = intent.getIntExtra(getString(R.string.progress_star_num), 0);
      // Progress is shown only when text is present; a star count without text is never applied to
      // the layout.
      if (progressText != null) {
        ((ModuleStarResultLayout) rootLayout.findViewById(R.id.moduleStarResultLayout))
            .setProgressResult(progressText, progressNum);
      }
      // Example: 3 stars hide review; 0 stars recolour retry and put the highlight icon above its
      // text; 1 or 2 leave both buttons unchanged.
      if (progressNum == 3) {
        textViewReview.setVisibility(View.GONE);
      } else if (progressNum == 0) {
        textViewRetry.setTextColor(getResources().getColor(R.color.module_retry_highlight_color));
        Drawable retry =
            getResources().getDrawable(R.drawable.ic_module_tryagain_highlight);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic size
        // is set first.
        retry.setBounds(0, 0, retry.getIntrinsicWidth(), retry.getIntrinsicHeight());
        textViewRetry.setCompoundDrawables(null, retry, null, null);
      }
    }
  }

  /**
   * Dropping the callback keeps the detached fragment from reaching or referencing the host; later
   * clicks become no-ops.
   */
  @Override public void onDetach() {
    super.onDetach();
    if (celebrationCallback != null) {
      celebrationCallback = null;
    }
  }

  @OnClick(R.id.image_quit) public void onQuit() {
    if (celebrationCallback != null) {
      celebrationCallback.onExitCelebration();
    }
  }

  @OnClick(R.id.text_review) public void onReview() {
    if (celebrationCallback != null) {
      celebrationCallback.onReview();
    }
  }

  /**
   * Sends the ids read from the intent: -1 for absent extras, or 0 if the intent was null.
   */
  @OnClick(R.id.text_retry) public void onRetry() {
    if (celebrationCallback != null) {
      celebrationCallback.onRetry(unitId, lessonId, moduleId);
    }
  }

  @OnClick(R.id.text_continue) public void onContinue() {
    if (celebrationCallback != null) {
      celebrationCallback.onContinue();
    }
  }

  /**
   * The host implements this to act on the four buttons; only onRetry receives the unit, lesson
   * and module ids.
   */
  public interface ModuleCelebrationCallback {
    void onContinue();

    void onExitCelebration();

    void onRetry(int unitId, int lessonId, int moduleId);

    void onReview();
  }
}
