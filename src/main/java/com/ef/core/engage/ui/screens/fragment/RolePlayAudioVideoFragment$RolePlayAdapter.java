/*
 * Keeps the answer state for one role-play question and connects the multiple-choice component
 * with the ASR component. updateQuestion rebuilds the option views: for each option it creates an
 * ASR view, hands it to the multiple-choice component and adds a false entry to a list of
 * per-option disabled flags. The fragment records the chosen option index and the ASR error flag
 * through the setters, marks options disabled by index, and then calls the enable and disable
 * methods, which pass that flag list to both components. updateQuestion must run before any
 * disable-by-index call, because List.set on the empty list throws.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.ef.core.engage.ui.screens.components.ASRRolePlayComponent;
import com.ef.core.engage.ui.screens.components.MultiChoiceRolePlayComponent;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

    public class RolePlayAudioVideoFragment$RolePlayAdapter implements QuestionInterface {
        private MultiChoiceRolePlayComponent multiChoiceManager;
        private ASRRolePlayComponent asrManager;
        /**
         * One flag per option, in option order; true keeps that option disabled when inputs are
         * enabled again. It is cleared and refilled by each updateQuestion.
         */
        private List<Boolean> optionDisableManager;
        private boolean isAsrError;
        /**
         * -1 means no option is chosen yet; the constructor and resetSelectState both restore it.
         */
        private int currentIndex;
        /**
         * Option count from the last updateQuestion, used as the upper bound in the disable
         * checks.
         */
        private int optionNum;
        final RolePlayAudioVideoFragment fragment;

        public RolePlayAudioVideoFragment$RolePlayAdapter(RolePlayAudioVideoFragment fragment, MultiChoiceRolePlayComponent multiChoiceRolePlayComponent, ASRRolePlayComponent anASRRolePlayComponent) {
            this.fragment = fragment;
            optionDisableManager = new ArrayList<>();
            isAsrError = false;
            currentIndex = -1;
            multiChoiceManager = multiChoiceRolePlayComponent;
            asrManager = anASRRolePlayComponent;
        }

        void updateQuestion() {
            optionDisableManager.clear();
            // The multiple-choice component is updated first because its ASR words and option
            // count are read in the lines below.
            multiChoiceManager.updateQuestion(LayoutInflater.from(fragment.getActivity()), fragment.questionContainer);
            UserInputViewModel userinputviewmodel = fragment.viewModelAdapter.getUserInput();
            asrManager.updateQuestion(multiChoiceManager.getAsrWords(), userinputviewmodel.getAsrDictionaryData());
            int i = multiChoiceManager.getOptionSize();
            // Called before the loop, so the views created in the loop are not cleared.
            asrManager.clearAllAsrViews();
            // With 3 options this creates ASR views 0, 1 and 2 and leaves the flag list as false,
            // false, false.
            for (int j = 0; j < i; j++) {
                View view = asrManager.createNewAsrView(LayoutInflater.from(fragment.getActivity()), j);
                multiChoiceManager.setASRView(view, j);
                optionDisableManager.add(Boolean.valueOf(false));
            }

            optionNum = i;
        }

        void setCurrentIndex(int i) {
            currentIndex = i;
        }

        void setAsrError(boolean flag) {
            isAsrError = flag;
        }

        int getCurrentIndex() {
            return currentIndex;
        }

        boolean isAsrError() {
            return isAsrError;
        }

        void disableOptionByIndex(int i) {
            // An index at or above optionNum throws IllegalArgumentException here; a negative
            // index such as -1 passes this check and throws from List.set instead.
            Preconditions.checkArgument(i < optionNum);
            optionDisableManager.set(i, Boolean.valueOf(true));
        }

        void disableOptionExceptIndex(int i) {
            Preconditions.checkArgument(i < optionNum);
            // Example: with optionNum 3 and i 1, flags 0 and 2 become true and flag 1 keeps its
            // value.
            for (int j = 0; j < optionNum; j++) {
                if (j != i) {
                    optionDisableManager.set(j, Boolean.valueOf(true));
                }
            }

        }

        void resetCurrentRetryNum() {
            asrManager.resetCurrentRetryNum();
        }

        void increaseRetryNum() {
            asrManager.increaseRetryNum();
        }

        int getCurrentRetryNum() {
            return asrManager.getCurrentRetryNum();
        }

        /**
         * Leaves the disabled flags and the retry count as they are.
         */
        void resetSelectState() {
            isAsrError = false;
            currentIndex = -1;
        }

        boolean isOptionCorrect(int i) {
            return multiChoiceManager.isOptionCorrect(i);
        }

        void setOptionSelected(int i) {
            multiChoiceManager.setOptionSelected(i);
        }

        /**
         * Options flagged in the list are disabled in the multiple-choice component, and the ASR
         * component receives false together with the recording index.
         */
        void disableAllExceptAsrIndex(int i) {
            multiChoiceManager.disableOptions(optionDisableManager);
            asrManager.enableOptionExceptIndex(false, i);
        }

        void disableAllInputs() {
            multiChoiceManager.disableOptions(optionDisableManager);
            asrManager.disableOptions();
        }

        void disableAsrButtonOptionByIndex(int i) {
            asrManager.disableAsrButtonByIndex(i);
        }

        /**
         * The same flag list goes to both components, so an option disabled after a wrong answer
         * stays disabled in both.
         */
        void enableAllInputs() {
            multiChoiceManager.enableOptions(optionDisableManager);
            asrManager.enableOptions(optionDisableManager);
        }

        @Override
        public boolean isQuestionFailed() {
            // A failure reported by either component counts as a failed question.
            return multiChoiceManager.isQuestionFailed() || asrManager.isQuestionFailed();
        }

        @Override
        public boolean isQuestionFinished() {
            return multiChoiceManager.isQuestionFinished() || asrManager.isQuestionFinished();
        }

        @Override
        public void setQuestion(QuestionViewModel questionViewModel) {
            // Only the multiple-choice component gets the question here; the ASR component gets
            // its words and dictionary in updateQuestion.
            multiChoiceManager.setQuestion(questionViewModel);
        }
    }
