/*
 * Runs a speech-recognition question: audio plays, the learner speaks, and failed attempts get
 * retries. onCreate gathers each prompt's ASR words and dictionary data and configures an
 * ASRComponent. That component reports finished questions, audio enabling and recorded-playback
 * end back to this fragment. onSetState drives retries through numbered states, and audio
 * callbacks enable recognition only after playback ends. A recorded-playback end that arrives
 * while paused is held until onResume.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ef.core.engage.ui.screens.components.ASRComponent;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Joiner;

import java.util.ArrayList;


public class LanguageComparisonFragment extends AudioQuestionFragment implements RecordedAudioPlayListener {

	ASRComponent asrManager;
	public int state;
	boolean pendingFinishPlayBack = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Both lists follow prompt order, so entry i of each belongs to prompt i.
		ArrayList<String> options = new ArrayList<String>(getPrompts().size());
		ArrayList<String> dictionaries = new ArrayList<String>(getPrompts().size());
		for (PromptViewModel prompt : getPrompts()) {
			options.add(prompt.getAsrWords());
			dictionaries.add(prompt.getAsrDictionaryData());
		}

		// For example, dictionaries A and B become A followed by a carriage return and then B.
		final String dictionary = Joiner.on("\r").join(dictionaries);

		asrManager = new ASRComponent(isBilingual(), getActivity());
		asrManager.registerQuestionFinishListener(this);
		asrManager.registerAudioPlayEnableListener(this);
		asrManager.setDictionary(dictionary);
		asrManager.setOptions(options);
		asrManager.registerRecordedAudioPlayListener(this);
		viewModelAdapter.setQuestionInterface(asrManager);
		viewModelAdapter.init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Delivers a playback end that arrived while paused, then clears the flag so it is
		// delivered only once.
		if (pendingFinishPlayBack) {
			asrManager.onFinishPlayBack();
			pendingFinishPlayBack = false;
		}
		// Checked on every resume, after any deferred playback end has been handled.
		checkPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}

	@Override
	protected void onUpdateQuestion(UserInputViewModel question) {
		asrManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
		asrManager.setAsrWords(question.getAsrWords());
	}

	@Override
	protected void onSetState(int stateId) {
		// In state 3 the count is raised first. Counts 1 and 2 post state 5 after 2000 ms, where
		// onNextChoice offers another try. Count 3 posts state 6. States 1 and 7 reset the count
		// and switch the question text form.
		switch (stateId) {
		case 1:
			asrManager.resetCurrentRetryNum();
			asrManager.switchQuestionTextForm(true);
			break;
		case 3:
			asrManager.increaseRetryNum();
			// after the third failed attempt move on, otherwise offer the next try
			if (asrManager.getCurrentRetryNum() >= 3)
				postState(6, 2000L);
			else
				postState(5, 2000L);
			break;
		case 5:
			asrManager.onNextChoice();
			break;
		case 7:
			asrManager.resetCurrentRetryNum();
			asrManager.switchQuestionTextForm(true);
			break;

		}
		// state is stored before the base handling runs. The audio callbacks compare it with 5 to
		// decide whether to show or hide replay and skip.
		state = stateId;
		super.onSetState(stateId);
	}

	@Override
	protected void onAudioPlayStarted() {
		super.onAudioPlayStarted();
		// Recognition stays off while audio plays and is turned back on in onAudioPlayFinished.
		asrManager.setAsrEnable(false);
		if (state == 5) {
			asrManager.showReplayRecorder(false);
			asrManager.showSkipButton(false);
		}
	}

	@Override
	protected void onAudioPlayPaused() {
		super.onAudioPlayPaused();
	}

	@Override
	protected void onAudioPlayFinished() {
		super.onAudioPlayFinished();
		asrManager.showRecorderButton();
		asrManager.switchQuestionTextForm(false);
		asrManager.setAsrEnable(true);
		if (state == 5) {
			asrManager.showReplayRecorder(true);
			asrManager.showSkipButton(true);
		}

	}

	@Override
	public void onRecordedAudioPlayFinished() {
		// Drops every pending callback and message on handler before posting, so no earlier queued
		// work runs after this event.
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// When paused, the event is only flagged, and onResume passes it to the component
				// later.
				if (isPaused()) {
					pendingFinishPlayBack = true;
					return;
				}
				asrManager.onFinishPlayBack();
				pendingFinishPlayBack = false;
			}
		});
	}

	@Override
	protected void showTryAgain() {

		// Chooses by the current retry count: 2 gives messageMoveOn, 1 gives messageOneMoreChance,
		// and any other value, including 0, gives messageHoldMic.
		if (asrManager.getCurrentRetryNum() == 2)
			showMessage(messageMoveOn, colourIncorrect);
		else if (asrManager.getCurrentRetryNum() == 1)
			showMessage(messageOneMoreChance, colourIncorrect);
		else
			showMessage(messageHoldMic, colourIncorrect);
	}
}
