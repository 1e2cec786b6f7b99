/*
 * Drives one writing activity from a WritingMaterial. cloneFrom resets to the first component.
 * Each switch of component rebuilds a map of correct option texts, keyed by user-input position,
 * and shuffled option arrays. It then pushes the text and options to the registered
 * WritingDataListener. hasNext and updateNextComponent step through the components in order. The
 * same map grades learner inputs through the AnswerCorrectionChecker methods, and
 * countNewCorrectAnswer and updateFinishedAnswers forward a running score and progress to an
 * optional ScoreResolver. Paragraph items with word limits are built on demand from the material's
 * paragraph components.
 */
package com.ef.core.engage.ui.viewmodels;

import android.text.TextUtils;

import com.ef.core.engage.content.activities.MultipleSelect;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.content.activities.ParagraphComponent;
import com.ef.core.engage.content.activities.WordConstraint;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.content.activities.WritingUserInput;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.ui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.ui.viewmodels.listener.ScoreResolver;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppLogger;

/**
 * View model for writing material.
 */
public class WritingMaterialViewModel extends BaseViewModel implements AnswerCorrectionChecker {
    private WritingMaterial writingMaterial;
    private GapFillStyle gapFillStyle;

    private boolean optionShuffled = true;
    /**
     * Running count across all components, reset only by cloneFrom and dispose and not by moving
     * to the next component.
     */
    private int correctAnswerNum;
    private int writingComponentIndex;
    /**
     * The material size minus one, so a material with 3 components gives 2 and indexes 0 to 2 are
     * valid.
     */
    private int writingComponentLastIndex;
    private WritingDataListener listener;
    /**
     * Text of the current component, which registerListener also checks to see whether data has
     * been loaded yet.
     */
    private String rawStr;
    /**
     * Correct option text keyed by the position of the user input within the current component;
     * inputs without a multiple select leave a gap in the keys.
     */
    private HashMap<Integer, String> answers = new HashMap<>();
    /**
     * One array of option texts per user input that has a multiple select, in shuffled order.
     */
    private ArrayList<String[]> optionItems = new ArrayList<>();



    private ScoreResolver scoreResolver;

    public WritingMaterialViewModel() {
        super();
    }

    /**
     * Register listener.
     */
    public void registerListener(WritingDataListener listener) {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        // Replays the current component, so a listener registered after cloneFrom still receives
        // its text and options.
        if (!TextUtils.isEmpty(rawStr)) {
            listener.onUpdate(rawStr, Collections.unmodifiableList(optionItems));
        }
    }

    public void unregisterListener() {
        this.listener = null;
    }

    /**
     * Gets gap fill style.
     */
    public GapFillStyle getGapFillStyle() {
        gapFillStyle = GapFillStyle.MULTIPLE_SELECTION;
        // Multiple selection unless the current component produced no option arrays and the
        // material has a word constraint; cloneFrom must have run, since writingMaterial is read
        // when no options exist.
        if (optionItems.size() == 0 && writingMaterial.getWordConstraint() != null) {
            return GapFillStyle.FREE_FORM;
        }
        return gapFillStyle;
    }

    /**
     * Gets the maximum number of words, or 0 without a word constraint.
     */
    public int getWordNumMaxLimitation() {
        return writingMaterial.getWordConstraint() != null ? writingMaterial.getWordConstraint().getMaxWords() : 0;
    }

    /**
     * Clone from {@link WritingMaterial} domain entity.
     */
    public void cloneFrom(WritingMaterial writingMaterial) {
        this.writingMaterial = writingMaterial;
        Preconditions.checkNotNull(writingMaterial);
        writingComponentIndex = 0;
        writingComponentLastIndex = writingMaterial.getSize() - 1;
        // The correct count runs over all components of the material; answers and options are
        // reset to the first component and any registered listener is notified.
        correctAnswerNum = 0;
        updateQuestionAnswerSource();
    }

    /**
     * Detect whether has next.
     */
    public boolean hasNext() {
        // With a last index of 2, index 1 gives true and index 2 gives false.
        return (writingComponentIndex + 1) <= writingComponentLastIndex;
    }

    /**
     * Moves to the next component and updates its answers and options.
     */
    public void updateNextComponent() {
        // The index is not bounded here, so callers check hasNext first.
        writingComponentIndex += 1;
        updateQuestionAnswerSource();
    }

    /**
     * Gets text.
     */
    public String getText() {
        return rawStr;
    }

    /**
     * Check is answer correct.
     */
    @Override public boolean isAnswerCorrect(int index, String input) {
        // Null when the input at that position had no option marked correct or no multiple select,
        // which counts as wrong.
        String answer = answers.get(index);
        return answer != null && answer.equals(input);
    }

    /**
     * Check whether all answer correct.
     */
    @Override public boolean allAnswerCorrect(List<String> inputs) {
        boolean result = true;
        // Free-form writing has no fixed answers, so it always passes.
        if (GapFillStyle.FREE_FORM.equals(getGapFillStyle())) {
            return true;
        }
        if (inputs == null || inputs.size() != answers.size()) {
            return false;
        }
        final int size = answers.size();
        // Compares keys 0 to size minus one position by position and stops at the first mismatch;
        // answers {0:"a",1:"b"} with inputs ["a","c"] returns false at index 1.
        for (int index = 0; index < size; index++) {
            result = inputs.get(index).equals(answers.get(index));
            if (!result) {
                return result;
            }
        }
        return result;
    }

    /**
     * Retrieve correct answers;
     *
     * @param inputs user inputs which are followed with putting in sequence.
     * @return the number of correct answer.
     */
    @Override public int retrieveCorrectAnswers(List<String> inputs) {
        int correctNum = 0;
        if (inputs != null) {
            // Counts matches over the answer positions, and null inputs give 0; answers
            // {0:"a",1:"b"} with inputs ["a","x"] give 1.
            for (int index = 0, size = answers.size(); index < size; index++) {
                correctNum = answers.get(index).equals(inputs.get(index)) ? correctNum + 1 : correctNum;
            }
        }
        return correctNum;
    }


    /**
     * Count new correct answer.
     */
    public void countNewCorrectAnswer() {
        // The resolver receives the cumulative count, not the increment.
        correctAnswerNum += 1;
        if (scoreResolver != null) {
            this.scoreResolver.updateActivityScore(correctAnswerNum);
        }
    }

    public void updateFinishedAnswers(final int finishedCount) {
        if (scoreResolver != null) {
            // The finished count is passed on unchanged, and nothing happens without a resolver.
            scoreResolver.updateQuestionProgress(finishedCount);
        }
    }

    /**
     * Retrieve new correct answer count
     */
    public int getCorrectAnswerNum() {
        AppLogger.log(">>> Writing material correctAnswerNum " + correctAnswerNum);
        return correctAnswerNum;
    }

    public List<String[]> getOptionItems() {
        // Read-only view, so callers cannot alter the options of the current component.
        return Collections.unmodifiableList(optionItems);
    }

    private void updateQuestionAnswerSource() {
        // Both collections are cleared first so nothing from the previous component survives.
        answers.clear();
        optionItems.clear();
        rawStr = writingMaterial.getText(writingComponentIndex);
        final List<WritingUserInput> writingUserInputs = writingMaterial.getUserInputs(writingComponentIndex);
        if (writingUserInputs != null && writingUserInputs.size() > 0) {
            // Counts every user input, including ones without a multiple select, so answer keys
            // match input positions while optionItems holds entries only for inputs with options.
            int index = 0;
            for (WritingUserInput userInput : writingUserInputs) {
                MultipleSelect multipleSelect = userInput.getMultipleSelect();
                if (multipleSelect != null && multipleSelect.getOptions() != null) {
                    final List<Option> options = multipleSelect.getOptions();
                    final int pointCount = options.size();
                    LinkedList<String> optionTexts = new LinkedList<>();
                    for (int i = 0; i < pointCount; i++) {
                        final Option option = options.get(i);
                        optionTexts.add(option.getText());
                        if (option.isCorrect()) {
                            // If several options are marked correct, the last one wins because put
                            // overwrites the key.
                            answers.put(index, option.getText());
                        }
                    }

                    if (optionShuffled) {
                        // Shuffling changes only the display order; grading compares texts, so it
                        // is unaffected.
                        Collections.shuffle(optionTexts);
                    }
                    optionItems.add(optionTexts.toArray(new String[pointCount]));
                }
                index++;
            }
        }

        if (listener != null) {
            // The listener gets a read-only view of the freshly built arrays.
            listener.onUpdate(rawStr, Collections.unmodifiableList(optionItems));
        }
    }

    public void dispose() {
        // Drops the callbacks and the score, while the material, answers and options stay in
        // place.
        listener = null;
        scoreResolver = null;
        resetStates();
    }

    private void resetStates() {
        correctAnswerNum = 0;
    }

    /**
     * there are challenging paragraph components.
     */
    public boolean hasChallengingParagraph() {
        return writingMaterial.hasChallengingParagraph();
    }

    /**
     * there are challenging paragraph components or constraints in the writing material.
     */
    public boolean hasFeedback() {
        return hasChallengingParagraph() || writingMaterial.hasConstraint();
    }

    /**
     * Builds one item per paragraph component with its text and instruction as hint.
     * The word limits of the first constrained user input are taken over and enable the limitation.
     * Without challenging paragraphs the list is empty.
     */
    public List<ParagraphItem> getParagraphItems() {
        List<ParagraphItem> paragraphItems;
        if (writingMaterial.hasChallengingParagraph()) {
            paragraphItems = new ArrayList<>();
            final List<ParagraphComponent> paragraphComponents = writingMaterial.getParagraphComponents();
            for (ParagraphComponent component : paragraphComponents) {
                ParagraphItem paragraphItem = new ParagraphItem();
                paragraphItem.text = component.getText();
                final String instruction = component.getInstruction();
                // A null instruction leaves hintMessage null.
                if (instruction != null) {
                    paragraphItem.hintMessage = instruction;
                }
                if (component.getUserInputs() != null) {
                    final List<WritingUserInput> userInputs = component.getUserInputs();
                    for (WritingUserInput userInput : userInputs) {
                        if (userInput != null && userInput.hasConstraint()) {
                            final WordConstraint constraint = userInput.getConstraint();
                            paragraphItem.maxWordsNum = constraint.getMaxWords();
                            paragraphItem.minWordsNum = constraint.getMinWords();
                            paragraphItem.limitationEnabled = true;
                            break;
                        }
                    }
                }
                paragraphItems.add(paragraphItem);
            }
        } else {
            // Immutable empty list, so callers must not add to it.
            paragraphItems = Collections.emptyList();
        }
        return paragraphItems;
    }

    public void setScoreResolver(ScoreResolver scoreResolver) {
        this.scoreResolver = scoreResolver;
    }

    /**
     * Gap fill style.
     */
    public enum GapFillStyle {
        MULTIPLE_SELECTION,
        FREE_FORM
    }

    /**
     * Plain holder for one paragraph; the limits default to 0 and stay disabled unless a
     * constrained user input is found.
     */
    public static class ParagraphItem {
        public String text;
        public String hintMessage;
        public boolean limitationEnabled = false;
        public int maxWordsNum;
        public int minWordsNum;
    }

    /**
     * Receives the component text and read-only option arrays on each component change and on
     * registration.
     */
    public interface WritingDataListener {
        /**
         * Notify new writing material is changed.
         */
        void onUpdate(String rawText, List<String[]> optionItems);
    }
}
