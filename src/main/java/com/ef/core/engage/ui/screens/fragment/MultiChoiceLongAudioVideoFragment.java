/*
 * Runs multiple-choice questions over long audio or video, built on LongAudioVideoFragment with a
 * MultiChoiceComponent for the options and the countdown. For each new question, the options are
 * enabled on the first media progress event, which also runs the parent's progress handling once.
 * The optionsEnabled flag, cleared in onUpdateQuestion, guards that step. Audio start hides the
 * time limit and audio end resumes the countdown, and these two overrides skip the parent's
 * handlers.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class MultiChoiceLongAudioVideoFragment extends LongAudioVideoFragment {
  private MultiChoiceComponent multiChoiceManager;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.multiChoiceManager = new MultiChoiceComponent(getActivity(),this.getCurrentModuleType());
    multiChoiceManager.registerQuestionFinishListener(this);
    multiChoiceManager.registerTimeOutListener(this);

    viewModelAdapter.setQuestionInterface(multiChoiceManager);
    viewModelAdapter.init();
  }

  @Override protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
    multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
    // Clearing the flag lets the next onMediaProgress enable the options for this question.
    optionsEnabled = false;
    super.onUpdateQuestion(userInputViewModel);

  }

  /**
   * The component reacts before super.onSetState, as in the short audio variant.
   */
  @Override protected void onSetState(int state) {

    switch (state) {
      case 1:
        multiChoiceManager.initTimeLimitForAudio(2300L);
        break;
      case 3:
        // In quiz mode the countdown restarts and state 6 is queued with a delay of 2000;
        // otherwise options are enabled again.
        if (multiChoiceManager.isQuiz()){
          multiChoiceManager.restartCountdown();
          postState(6, 2000L);
        } else {
          multiChoiceManager.enableOptions(true);
        }

        break;
      case 4:
        multiChoiceManager.onCorrect();
        break;
      case 7:
        multiChoiceManager.onNextQuestionForAudio();
        break;
      case 8:
        multiChoiceManager.stopCountDown();
        break;
      default:break;
    }
    super.onSetState(state);
  }
  /**
   * True once the options have been enabled for the current question.
   */
  private boolean optionsEnabled;
  @Override protected void onMediaProgress() {
    // Later progress events, including the parent's handling of them, are ignored until the next
    // question clears the flag.
    if(!optionsEnabled){
       multiChoiceManager.enableOptions(true);
      multiChoiceManager.showOptionsEnabled();
      super.onMediaProgress();
      optionsEnabled=true;
    }

  }

  /**
   * The time-limit view is added after the parent has built its content.
   */
  @Override protected void createContentView(LayoutInflater inflater, ViewGroup container) {
    super.createContentView(inflater, container);
    this.multiChoiceManager.createTimeLimitView(inflater, container);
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
    multiChoiceManager.stopCountDown();
  }

  /**
   * super is not called, so only the countdown resumes when playback ends.
   */
  @Override protected void onAudioPlayFinished() {

    multiChoiceManager.resumeCountDown();
  }

  /**
   * super is not called, so playback start only hides the time limit.
   */
  @Override protected void onAudioPlayStarted() {

    multiChoiceManager.hideTimeLimit();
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
