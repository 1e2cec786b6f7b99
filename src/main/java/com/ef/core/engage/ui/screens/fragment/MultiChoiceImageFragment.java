/*
 * Runs an image-prompt multiple-choice question, with a MultiChoiceComponent building the options
 * and the time limit from state changes passed on by BaseQuestionsFragment. createContentView
 * inflates this fragment's own layout straight into the container, and onUpdatePrompt loads the
 * prompt's image file into imageView. Unlike the audio variants, state 1 enables the options and
 * starts the time limit together.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import unnamed.ImageLoader;
import unnamed.ImageRequest;

/**
 * This  fragment provides a functionality for multiple choice questions with image only.
 */
public class MultiChoiceImageFragment extends BaseQuestionsFragment {
  /**
   * Component which manages user interaction with question in 'multiple choice' module.
   */
  private MultiChoiceComponent multiChoiceManager;

  @InjectView(R.id.multichoice_image_imageview)
  ImageView imageView;

  /**
   * The component is registered for finish and time-out events and handed to viewModelAdapter
   * before init is called.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.multiChoiceManager = new MultiChoiceComponent(getActivity(),this.getCurrentModuleType());
    multiChoiceManager.registerQuestionFinishListener(this);
    multiChoiceManager.registerTimeOutListener(this);

    viewModelAdapter.setQuestionInterface(multiChoiceManager);
    viewModelAdapter.init();
  }

  @Override protected void createContentView(LayoutInflater inflater, ViewGroup container) {
    // The parent's createContentView is not called; this layout is attached to the container
    // directly, and the time-limit view is added after it.
    inflater.inflate(R.layout.multiquestion_image_layout, container, true);
    this.multiChoiceManager.createTimeLimitView(inflater, container);
  }

  @Override protected void onUpdatePrompt(PromptViewModel promptViewModel) {
    // The loader's request for imageView receives the absolute path of the prompt's image file.
    ImageRequest request = (ImageRequest) ImageLoader.load(imageView).getRequest();
    request.setImagePath(promptViewModel.getImageFile().getAbsolutePath());
  }

  @Override protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
    // Here the parent runs first and the options are rebuilt afterwards, the reverse of the audio
    // fragments.
    super.onUpdateQuestion(userInputViewModel);
    multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
  }

  @Override protected void onSetState(int state) {
    // super runs before the switch, so the component reacts after the parent has handled the
    // state.
    super.onSetState(state);
    switch (state) {
      // State 1 enables and shows the options at once and starts the 2300 limit, with no playback
      // to wait for.
      case 1:
        multiChoiceManager.enableOptions(true);
        multiChoiceManager.showOptionsEnabled();
        multiChoiceManager.initTimeLimit(2300L);
        break;
      case 3:
        // In quiz mode the time-limit progress resets to 0 and state 6 is queued with a delay of
        // 2000; otherwise options are enabled again.
        if (multiChoiceManager.isQuiz()) {
          multiChoiceManager.setTimeLimitProgress(0);
          postState(6, 2000L);
        } else {
          multiChoiceManager.enableOptions(true);
        }
        break;
      case 4:
        multiChoiceManager.onCorrect();
        break;
      case 7:
        // State 7 advances using the text and image variant of next-question handling.
        multiChoiceManager.onNextQuestionForTextImage();
        break;
      case 8:
        multiChoiceManager.stopCountDown();
        break;
      default:break;
    }
  }

  @Override protected void showTryAgain() {
    if (multiChoiceManager.isQuiz()) {
      showMessage(messageIncorrect, colourIncorrect);
    } else {
      super.showTryAgain();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops the countdown after the parent has torn down the view.
    multiChoiceManager.stopCountDown();
  }

  @Override public void onPause() {
    super.onPause();
    // The component's paused flag follows the fragment's pause and resume.
    multiChoiceManager.setActivityPaused(true);
  }

  @Override public void onResume() {
    super.onResume();
    multiChoiceManager.setActivityPaused(false);
  }
}
