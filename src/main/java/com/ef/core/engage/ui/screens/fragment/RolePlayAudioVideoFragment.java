/*
 * Runs a role-play question in which the user answers by speaking or selecting one of several
 * options while an audio or video prompt plays. onCreate registers this fragment with both
 * components and wraps them in the role-play adapter, which becomes the question interface. The
 * ASR callbacks record the option index and post states, and onSetState reacts to states 1, 3, 5
 * and 7 before the parent handles each state. Retries are counted in the ASR component and reset
 * in states 1 and 7, and a third wrong attempt ends the retries.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.Manifest;
import android.os.Bundle;

import com.ef.core.engage.ui.screens.components.ASRRolePlayComponent;
import com.ef.core.engage.ui.screens.components.MultiChoiceRolePlayComponent;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class RolePlayAudioVideoFragment extends LongAudioVideoFragment implements RolePlayAsrListener {

    String messageIncorrect;
    /**
     * Set when the first progress callback enables the inputs; cleared on replay start and in
     * state 7, so the next progress callback enables them again.
     */
    private boolean isOnProgress = false;
    /**
     * Makes onHideStoryLine post state 1 only the first time it runs.
     */
    private boolean hasInitialized = false;
    RolePlayAudioVideoFragment$RolePlayAdapter rolePlayAdapter;
    private ASRRolePlayComponent asrManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MultiChoiceRolePlayComponent multiChoiceManager = new MultiChoiceRolePlayComponent(getActivity(), getCurrentModuleType());
        multiChoiceManager.registerQuestionFinishListener(this);
        asrManager = new ASRRolePlayComponent(isBilingual(), getActivity());
        asrManager.registerRolePlayQuestionFinishFragment(this);

        rolePlayAdapter = new RolePlayAudioVideoFragment$RolePlayAdapter(this, multiChoiceManager, asrManager);
        // The question interface must be set before init, which comes next.
        viewModelAdapter.setQuestionInterface(rolePlayAdapter);
        viewModelAdapter.init();
        messageIncorrect = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void createMediaAdapter(PromptViewModel promptViewModel) {
        // Video takes priority when both prompts exist; when neither exists, mediaAdapter keeps
        // its previous value.
        if (promptViewModel.getVideoViewModel() != null) {
            mediaAdapter = new RolePlayAudioVideoFragment$RolePlayVideoAdapter(this);
        } else if (promptViewModel.getAudioViewModel() != null) {
            mediaAdapter = new RolePlayAudioVideoFragment$RolePlayAudioAdapter(this);
        }
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInput) {
        // Rebuilds the option views and disabled flags before the parent processes the update.
        rolePlayAdapter.updateQuestion();
        super.onUpdateQuestion(userInput);
    }

    @Override
    protected void onSetState(int state) {
        switch (state) {

            case 1:
                rolePlayAdapter.resetCurrentRetryNum();
                rolePlayAdapter.resetSelectState();
                break;

            case 3:
                // The count is raised before it is checked, so the first wrong attempt reads 1.
                // Example: attempts 1 and 2 disable an option and post state 5; attempt 3 reaches
                // 3 and posts state 6, each with a delay argument of 2000.
                rolePlayAdapter.increaseRetryNum();
                
                if (rolePlayAdapter.getCurrentRetryNum() >= 3) {
                    postState(6, 2000L);
                } else {
                    // After an ASR error every option except the current one is disabled; after a
                    // wrong choice only that choice is disabled.
                    if (rolePlayAdapter.isAsrError()) {
                        rolePlayAdapter.disableOptionExceptIndex(rolePlayAdapter.getCurrentIndex());
                    } else {
                        rolePlayAdapter.disableOptionByIndex(rolePlayAdapter.getCurrentIndex());
                    }
                    postState(5, 2000L);
                }
                break;

            case 5:
                mediaAdapter.enable();
                rolePlayAdapter.enableAllInputs();
                break;

            case 7:
                rolePlayAdapter.resetSelectState();
                rolePlayAdapter.resetCurrentRetryNum();
                isOnProgress = false;
                break;
        }
        // The parent runs for every state, including the states handled above.
        super.onSetState(state);
    }

    @Override
    protected void onMediaProgress() {
        // Only the first progress callback after a reset enables the inputs.
        if (!isOnProgress) {
            rolePlayAdapter.enableAllInputs();
            isOnProgress = true;
        }
    }

    @Override
    public void onAsrResult(boolean isStillCorrect, int index) {
        // Three outcomes: a correct and still-correct option is selected and posts state 4; a
        // correct but not still-correct option sets the ASR error and posts state 3; a wrong
        // option clears the error, is selected and posts state 3.
        rolePlayAdapter.setCurrentIndex(index);

        if (rolePlayAdapter.isOptionCorrect(index)) {
            if (isStillCorrect) {
                rolePlayAdapter.setOptionSelected(index);
                postState(4, 0L);
            } else {
                rolePlayAdapter.setAsrError(true);
                postState(3, 0L);
            }
        } else {
            rolePlayAdapter.setAsrError(false);
            rolePlayAdapter.setOptionSelected(index);
            postState(3, 0L);
        }
    }

    @Override
    public void onRecordStart(int index) {
        // called by ASR Roleplay, specific index is recording
        mediaAdapter.disable();
        rolePlayAdapter.setCurrentIndex(index);
        // Disables the media buttons and all inputs except the ASR control at this index while
        // recording.
        rolePlayAdapter.disableAllExceptAsrIndex(index);
    }

    @Override
    public void onRecordStop(int index) {
        rolePlayAdapter.disableAsrButtonOptionByIndex(index);
    }

    protected void onReplayStart() {
        // Clearing the progress flag lets the next progress callback enable the inputs again.
        rolePlayAdapter.disableAllInputs();
        isOnProgress = false;
    }

    @Override
    protected void showTryAgain() {
        // A retry count of 0 or 1 shows the try-again message; 2 or more shows the incorrect
        // message.
        if (rolePlayAdapter.getCurrentRetryNum() < 2) {
            showMessage(messageTryAgain, colourIncorrect);
        } else {
            showMessage(messageIncorrect, colourIncorrect);
        }
    }

    @Override
    public void onHideStoryLine() {
        super.onHideStoryLine();
        // Starts the question in state 1 once, on the first time the story line is hidden.
        if (!hasInitialized) {
            setState(1);
            hasInitialized = true;
        }
    }

    @Override
    public void onShowStoryLine() {
        super.onShowStoryLine();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for microphone and storage permission on every resume.
        checkPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
