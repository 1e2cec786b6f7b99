/*
 * Splits a text on a gap pattern into pieces, keeps one answer slot per gap, and renders pieces
 * and answers into a single spannable with a clickable span over each gap. Every change to the
 * answers, the checker or review mode goes through render, which rebuilds the whole text. A tap on
 * a gap opens either an options popup or an editor dialog, and both lead to answer. answer stores
 * the value, renders again, and tells the observer about first-time right answers, progress and
 * whether the text is complete. setDataSource replaces pieces, answers and answeredBefore
 * together, and all three are indexed by gap number.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceTextFragment;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.ui.viewmodels.listener.AnswerResultObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Text with gaps (runs of five or more underscores) that the learner fills in: tapping a gap
 * opens a list of the gap's options (POPUP_WINDOW) or an editor to type the answer (EDITOR_TEXT).
 * With a correction checker, filled answers show as right or wrong. In review mode the text is
 * only shown.
 */
public class GapFillTextView extends TextView {

    /**
     * How a gap is filled in.
     */
    public enum InputStyle {
        EDITOR_TEXT,
        POPUP_WINDOW
    }

    /**
     * Uses the blank pattern of MultiChoiceTextFragment, so both read gaps the same way.
     */
    private static final Pattern GAP = Pattern.compile(MultiChoiceTextFragment.PATTERN_BLANK);

    private InputStyle inputStyle = InputStyle.POPUP_WINDOW;
    private String editorHint;
    private String editorWarningMsg;
    private String editorConfirmText;
    private int wordCountMaxLimitation;
    private boolean reviewMode;

    private AnswerResultObserver answerResultObserver;
    private AnswerCorrectionChecker answerCorrectionChecker;

    /**
     * The text around the gaps: one more piece than there are gaps.
     */
    private List<String> pieces = Collections.singletonList("");
    private String[] answers = new String[0];
    /**
     * Marks the gaps that have held a non-null answer given through answer since setDataSource,
     * not through its pre-filled answers. This limits onAnswerCorrectForFirstTime to one call per
     * gap, and only when the first answer given there is right.
     */
    private boolean[] answeredBefore = new boolean[0];
    /**
     * Indexed by gap; a list shorter than the number of gaps leaves the later gaps to the editor.
     */
    private List<String[]> options = Collections.emptyList();

    public GapFillTextView(Context context) {
        this(context, null);
    }

    public GapFillTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GapFillTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the colour a pressed span would otherwise get.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setInputStyle(InputStyle inputStyle) {
        this.inputStyle = inputStyle;
    }

    /**
     * Hint shown in the empty editor.
     */
    public void setEditorHint(String hint) {
        this.editorHint = hint;
    }

    /**
     * Shown when a typed answer has more words than allowed.
     */
    public void setEditorWarningMsg(String warningMsg) {
        this.editorWarningMsg = warningMsg;
    }

    /**
     * Label of the editor's confirm button.
     */
    public void setEditorConfirmText(String confirmText) {
        this.editorConfirmText = confirmText;
    }

    /**
     * The most words all typed answers may have together; 0 or less for no limit.
     */
    public void setWordCountMaxLimitation(int maxWords) {
        this.wordCountMaxLimitation = maxWords;
    }

    /**
     * The options listed for each gap, in gap order, for POPUP_WINDOW input. A gap without
     * options is typed in.
     */
    public void setOptions(List<String[]> options) {
        // The list is copied, so later changes to the caller's list do not shift gaps; null means
        // no options at all.
        this.options = options != null ? new ArrayList<>(options) : Collections.<String[]>emptyList();
    }

    /**
     * Shows a text: its gaps are filled with the given answers in order, and the rest stay open.
     */
    public void setDataSource(ArrayList<String> filledAnswers, String rawText) {
        // The limit -1 keeps empty trailing pieces, so a text ending in a gap still gives gapCount
        // + 1 pieces: "A <gap> B <gap>" gives "A ", " B " and "" for two gaps.
        pieces = Arrays.asList(GAP.split(rawText != null ? rawText : "", -1));
        int gapCount = pieces.size() - 1;
        answers = new String[gapCount];
        answeredBefore = new boolean[gapCount];
        // Extra filled answers are ignored and missing ones leave gaps open (null); filledAnswers
        // must not be null, since it is read without a check.
        for (int i = 0; i < gapCount && i < filledAnswers.size(); i++) {
            answers[i] = filledAnswers.get(i);
        }
        render();
        // The observer hears onIdleState first, and then whether the pre-filled answers already
        // complete the text.
        if (answerResultObserver != null) {
            answerResultObserver.onIdleState();
        }
        reportAllAnswered();
    }

    /**
     * The observer hears of answers given; it is told at once whether the text is complete.
     */
    public void setAnswerResultObserver(AnswerResultObserver observer) {
        this.answerResultObserver = observer;
        // Reports at once, so a new observer learns the current state without waiting for a tap; a
        // null observer hears nothing.
        reportAllAnswered();
    }

    /**
     * Decides which answers are right; null for none (answers are then shown without judgement).
     */
    public void setAnswerCorrectionChecker(AnswerCorrectionChecker checker) {
        this.answerCorrectionChecker = checker;
        render();
    }

    /**
     * In review mode the gaps cannot be changed.
     */
    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
        render();
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    /**
     * The text with every answer in its gap; a gap not filled in stays a row of underscores.
     */
    public String getFormattedFullText() {
        StringBuilder text = new StringBuilder(pieces.get(0));
        for (int i = 0; i < answers.length; i++) {
            // Uses the same interleaving as render: piece 0, then each gap's answer or
            // Utils.GAP_FILL, followed by the next piece.
            text.append(answers[i] != null ? answers[i] : Utils.GAP_FILL).append(pieces.get(i + 1));
        }
        return text.toString();
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder(pieces.get(0));
        for (int i = 0; i < answers.length; i++) {
            int start = text.length();
            text.append(answers[i] != null ? answers[i] : Utils.GAP_FILL);
            int end = text.length();
            if (answers[i] != null) {
                text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Every gap, filled or not, gets a GapSpan holding its index, which gapPosition later
            // searches for.
            text.setSpan(new GapSpan(i), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(pieces.get(i + 1));
        }
        // Replacing the text drops the old spans, so each render starts afresh.
        setText(text);
    }

    private void onGapClicked(int gap) {
        if (reviewMode) {
            return;
        }
        // A gap past the end of options, a null entry or an empty array falls back to the editor,
        // even in POPUP_WINDOW style.
        String[] gapOptions = gap < options.size() ? options.get(gap) : null;
        if (inputStyle == InputStyle.POPUP_WINDOW && gapOptions != null && gapOptions.length > 0) {
            showOptions(gap, gapOptions);
        } else {
            showEditor(gap);
        }
    }

    private void showOptions(final int gap, final String[] gapOptions) {
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, gapOptions));
        popup.setAnchorView(this);
        popup.setModal(true);
        // The width is half the view's width, and at least 1, so a view with zero width does not
        // pass 0.
        popup.setContentWidth(Math.max(getWidth() / 2, 1));
        int[] position = gapPosition(gap);
        popup.setHorizontalOffset(position[0]);
        // The popup opens below its anchor, so subtracting the height moves it up to the bottom of
        // the gap's line: a line ending at y 40 in a view 120 high gives an offset of -80.
        popup.setVerticalOffset(position[1] - getHeight());
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                popup.dismiss();
                answer(gap, gapOptions[index]);
            }
        });
        popup.show();
    }

    private void showEditor(final int gap) {
        final EditText editor = new EditText(getContext());
        editor.setHint(editorHint);
        // Reopening a filled gap starts from its answer, with the cursor at the end.
        if (answers[gap] != null) {
            editor.setText(answers[gap]);
            editor.setSelection(answers[gap].length());
        }
        // Falls back to the platform OK label when no confirm text was set or it is empty.
        String confirm = editorConfirmText != null && !editorConfirmText.isEmpty()
                ? editorConfirmText : getContext().getString(android.R.string.ok);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(editor)
                .setPositiveButton(confirm, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Set here rather than through the builder, so that a rejected answer keeps the
                // editor open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed, so whitespace alone empties the gap (null) instead
                        // of filling it.
                        String typed = editor.getText().toString().trim();
                        // The limit counts words across all gaps. With a limit of 10 and 7 words
                        // in the other gaps, a 4-word answer is refused and the warning shows
                        // while the editor stays open.
                        if (wordCountMaxLimitation > 0
                                && wordsInOtherGaps(gap) + Utils.countWordsFromInputText(typed) > wordCountMaxLimitation) {
                            editor.setError(editorWarningMsg);
                            return;
                        }
                        dialog.dismiss();
                        answer(gap, typed.isEmpty() ? null : typed);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Puts an answer (null to empty the gap) into a gap and tells the observer.
     */
    private void answer(int gap, String answer) {
        // The gap is stored and shown before the observer is told, so the observer sees the new
        // state.
        answers[gap] = answer;
        render();
        if (answerResultObserver != null) {
            // The checker is asked only about the first non-empty answer in this gap; a gap that
            // is emptied and filled again does not count as first, because answeredBefore stays
            // true.
            if (answer != null && !answeredBefore[gap] && answerCorrectionChecker != null
                    && answerCorrectionChecker.isAnswerCorrect(gap, answer)) {
                answerResultObserver.onAnswerCorrectForFirstTime(gap);
            }
            // Sent for every change, including emptying a gap, with the number of filled gaps and
            // the total.
            answerResultObserver.onAnswerSelected(gap, countAnswered(), answers.length);
        }
        if (answer != null) {
            // Marked after the observer call, so the check above still sees this as the first
            // answer.
            answeredBefore[gap] = true;
        }
        reportAllAnswered();
    }

    /**
     * Tells the observer whether every gap holds an answer and the answers are right.
     */
    private void reportAllAnswered() {
        if (answerResultObserver == null) {
            return;
        }
        // A text with no gaps counts as filled, with 0 answered out of 0.
        boolean complete = countAnswered() == answers.length;
        if (complete && answerCorrectionChecker != null) {
            // With a checker, complete means every answer is right; without one, it only means
            // every gap is filled.
            complete = answerCorrectionChecker.allAnswerCorrect(Arrays.asList(answers));
        }
        answerResultObserver.onHandleAllAnswerCorrect(complete);
    }

    private int countAnswered() {
        int answered = 0;
        for (String answer : answers) {
            if (answer != null) {
                answered++;
            }
        }
        return answered;
    }

    private int wordsInOtherGaps(int gap) {
        int words = 0;
        for (int i = 0; i < answers.length; i++) {
            if (i != gap && answers[i] != null) {
                words += Utils.countWordsFromInputText(answers[i]);
            }
        }
        return words;
    }

    /**
     * Where a gap is in the view: x of its start from the left edge, and y of the bottom of its
     * line from the top edge.
     */
    private int[] gapPosition(int gap) {
        Layout layout = getLayout();
        CharSequence text = getText();
        // Before layout, or when the text holds no spans, this falls back to the left edge at the
        // view's bottom, which puts the popup right under the view.
        if (layout == null || !(text instanceof Spanned)) {
            return new int[] {0, getHeight()};
        }
        Spanned spanned = (Spanned) text;
        for (GapSpan span : spanned.getSpans(0, spanned.length(), GapSpan.class)) {
            if (span.gap == gap) {
                int start = spanned.getSpanStart(span);
                int line = layout.getLineForOffset(start);
                // The total padding is added because layout coordinates start inside the padding,
                // while the popup offsets are measured from the view's edge.
                int x = (int) layout.getPrimaryHorizontal(start) + getTotalPaddingLeft();
                int y = layout.getLineBottom(line) + getTotalPaddingTop();
                return new int[] {x, y};
            }
        }
        return new int[] {0, getHeight()};
    }

    /**
     * A gap: tappable, coloured by whether its answer is right when a checker can tell.
     */
    private class GapSpan extends ClickableSpan {
        final int gap;

        GapSpan(int gap) {
            this.gap = gap;
        }

        @Override
        public void onClick(View widget) {
            onGapClicked(gap);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Filled gaps are underlined and open gaps are not.
            paint.setUnderlineText(answers[gap] != null);
            String answer = answers[gap];
            // Right and wrong colours appear only in POPUP_WINDOW style; typed answers keep the
            // normal text colour even when there is a checker.
            if (answer != null && answerCorrectionChecker != null && inputStyle == InputStyle.POPUP_WINDOW) {
                boolean right = answerCorrectionChecker.isAnswerCorrect(gap, answer);
                paint.setColor(getResources().getColor(right ? R.color.multichoice_correct : R.color.multichoice_incorrect));
            } else {
                paint.setColor(getCurrentTextColor());
            }
        }
    }
}
