/*
 * Push-to-talk speech recognition for a role-play question with one recorder button per answer
 * slot. createNewAsrView inflates each slot and appends a RecorderStateManager to asrRecorders,
 * and the index it is given is later used to look up that list, so callers must pass each view's
 * position in creation order. Pressing a button marks that slot as current, shows its volume meter
 * and starts recording; releasing or cancelling stops it. onResult compares the best hypothesis
 * with the texts from updateQuestion and reports match or mismatch with the current index to the
 * registered listener, while the enable methods switch per-slot flags by index.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.RolePlayAsrListener;
import com.ef.core.engage.ui.screens.widget.MicrophoneVolumeView;
import com.ef.core.engage.ui.utils.ASRRecognizer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ASRRolePlayComponent extends ASRComponent {

    /**
     * Accepted answers from updateQuestion; a result passes only when it equals one of them
     * exactly, since List.contains uses equals, which is case-sensitive.
     */
    private List<String> asrTexts;
    /**
     * One manager per created view, in creation order; clearAllAsrViews empties this list but
     * leaves already inflated views alone.
     */
    List<RecorderStateManager> asrRecorders = new ArrayList<>();
    /**
     * Slot whose button was pressed last; set on ACTION_DOWN and read by onResult and the listener
     * callbacks.
     */
    int currentAsrIndex;
    RolePlayAsrListener rolePlayAsrListener;

    public ASRRolePlayComponent(boolean multiAnswer, Context context) {
        super(multiAnswer, context);
    }

    public void registerRolePlayQuestionFinishFragment(RolePlayAsrListener fragment) {
        // A null listener throws IllegalArgumentException, so a registered listener is never null.
        Preconditions.checkArgument(fragment != null);
        this.rolePlayAsrListener = fragment;
    }

    public void clearAllAsrViews() {
        asrRecorders.clear();
    }

    public View createNewAsrView(LayoutInflater layoutInflater, int index) {
        View recorderView = layoutInflater.inflate(R.layout.asr_roleplay_layout, null, false);
        final Button button =  (Button) recorderView.findViewById(R.id.recorder_button);
        final MicrophoneVolumeView volumeView = (MicrophoneVolumeView) recorderView.findViewById(R.id.microphone_volume);
        // The tag carries the slot index into the shared touch handler, which reads it back into
        // currentAsrIndex.
        button.setTag(Integer.valueOf(index));
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording runs only while the button is held.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentAsrIndex = (Integer) v.getTag();
                    // Points the inherited micVolumeView at this slot's meter so the down and up
                    // handlers show and reset the right one.
                    micVolumeView = volumeView;
                    onRecordButtonDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onRecordButtonUp();
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }

        });
        RecorderStateManager recorderStateManager = new RecorderStateManager(button);
        asrRecorders.add(recorderStateManager);

        return recorderView;
    }

    /**
     * Entry i maps to recorder i: false enables ASR for that recorder, true leaves it unchanged;
     * the list must not be longer than asrRecorders.
     */
    public void enableOptions(List<Boolean> isOptionVisibleList) {
        for (int i=0; i<isOptionVisibleList.size(); i++) {
            if (!isOptionVisibleList.get(i)) {
                asrRecorders.get(i).setAsrEnable(true);
            }
        }
    }

    @Override
    public void onResult(ASRRecognizer.Result result) {
        // Results for a slot whose ASR is off are dropped and leave currentQuestionFailed
        // untouched.
        if (asrRecorders.get(currentAsrIndex).isAsrEnable()) {
            // Stays true when no listener is registered, so an unreported result counts as a
            // failure.
            currentQuestionFailed = true;

            String text = result.bestHypothesis();
            if (rolePlayAsrListener != null) {
                if (this.asrTexts.contains(text)) {
                    rolePlayAsrListener.onAsrResult(true, currentAsrIndex);
                    currentQuestionFailed = false;
                } else {
                    rolePlayAsrListener.onAsrResult(false, currentAsrIndex);
                    currentQuestionFailed = true;
                }
            }
        }
    }

    /**
     * Must run before any result arrives, because onResult reads asrTexts.
     */
    public void updateQuestion(List<String> texts, String dictionary) {
        setDictionary(dictionary);
        setOptions(texts);

        this.asrTexts = texts;
    }

    final void onRecordButtonDown() {
        if (micVolumeView != null) {
            micVolumeView.setVisibility(View.VISIBLE);
        }
        startRecording();
        if (rolePlayAsrListener != null) {
            rolePlayAsrListener.onRecordStart(currentAsrIndex);
        }
    }

    final void onRecordButtonUp() {
        if (micVolumeView != null) {
            micVolumeView.setVisibility(View.INVISIBLE);
            // Resetting the proportion to zero makes the meter start empty the next time it is
            // shown.
            micVolumeView.setProportion(0f);
        }
        stopRecording();

        if (rolePlayAsrListener != null) {
            rolePlayAsrListener.onRecordStop(currentAsrIndex);
        }
    }

    /**
     * With visible true, index 1 and three recorders, recorders 0 and 2 get ASR on and 1 gets it
     * off; visible false inverts each flag.
     */
    public void enableOptionExceptIndex(boolean visible, int index) {
        Preconditions.checkArgument(index < asrRecorders.size());
        for (int i=0; i<asrRecorders.size(); i++) {
            RecorderStateManager manager = asrRecorders.get(i);
            if (i == index) {
                manager.setAsrEnable(!visible);
            } else {
                manager.setAsrEnable(visible);
            }
        }
    }

    public void disableOptions() {
        for (RecorderStateManager recorder : asrRecorders) {
            recorder.setAsrEnable(false);
        }
    }

    /**
     * Clears the record flag, not the ASR flag that onResult checks.
     */
    public void disableAsrButtonByIndex(int index) {
        Preconditions.checkArgument(index < asrRecorders.size());
        asrRecorders.get(index).setRecordEnable(false);
    }
}
