/*
 * Runs a multiple-choice question on top of the audio question flow, using a MultiChoiceComponent
 * to build the options and run a countdown. onCreate creates the component, registers this
 * fragment for its finish and time-out events, and hands it to viewModelAdapter before calling
 * init. State changes, audio playback and lifecycle events are each mirrored into the component:
 * the time limit is hidden when audio starts, the countdown resumes when audio finishes, and it
 * stops once the view is destroyed.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class MultiChoiceAudioFragment extends AudioQuestionFragment {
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
      // Options are rebuilt into questionContainer before the parent handles the new question.
      multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
      super.onUpdateQuestion(userInputViewModel);
  }

  @Override protected void onSetState(int state) {

    // The component reacts before super.onSetState runs, whereas the image variant calls super
    // first.
    switch (state) {
      case 1:
        // State 1 prepares the time limit through the component's audio-specific setup, with a
        // value of 2300.
        multiChoiceManager.initTimeLimitForAudio(2300L);
        break;
      case 3:

        // In quiz mode the countdown restarts and state 6 is queued with a delay of 2000;
        // otherwise options are enabled again for another attempt.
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
   * Options are enabled and given their enabled look before the parent's own handling runs.
   */
  @Override protected void enableQuestions() {
    multiChoiceManager.enableOptions(true);
    multiChoiceManager.showOptionsEnabled();
    super.enableQuestions();
  }

  @Override protected void createContentView(LayoutInflater inflater, ViewGroup container) {
    super.createContentView(inflater, container);
    this.multiChoiceManager.createTimeLimitView(inflater, container);
  }

  /**
   * Quiz mode shows the incorrect message with its colour instead of the parent's try-again
   * prompt.
   */
  @Override protected void showTryAgain() {
    if (multiChoiceManager.isQuiz()) {
      showMessage(messageIncorrect, colourIncorrect);
    } else {
      super.showTryAgain();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The countdown is stopped after the parent has torn down the view.
    multiChoiceManager.stopCountDown();
  }

  @Override protected void onAudioPlayFinished() {
    super.onAudioPlayFinished();
    // The countdown resumes once audio ends, matching the hideTimeLimit call at playback start.
    multiChoiceManager.resumeCountDown();
  }

  @Override protected void onAudioPlayStarted() {
    super.onAudioPlayStarted();
    multiChoiceManager.hideTimeLimit();
  }

  @Override public void onPause() {
    super.onPause();
    // The component's paused flag follows the fragment's pause and resume, always after the
    // parent's handling.
    multiChoiceManager.setActivityPaused(true);
  }

  @Override public void onResume() {
    super.onResume();
    multiChoiceManager.setActivityPaused(false);
  }
}
