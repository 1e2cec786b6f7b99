/*
 * Builds a vertical pair of an editor and a counter, and counts the words again after every edit.
 * Each change updates the counter label and reports progress against the upper limit. A limit
 * callback fires only on the edit that crosses that limit, which is tracked by the overUpper and
 * underLower flags. setLimit primes those flags from the current text, so the next edit is
 * compared with the right state. The labels are static, so setFormattedWordsPrefix changes every
 * counter at once.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.ui.utils.Utils;

import java.util.Locale;

/**
 * Text editor with a word counter under it. The text is valid when its word count lies within
 * the limits; the listener hears of each change and of crossing a limit.
 */
public class EditorCounter extends LinearLayout {

    /**
     * Told about the words typed.
     */
    public interface InputTextChangingEventListener {
        /**
         * After every change: the words the editor takes (its upper limit, 0 without one) and the
         * part of them typed so far, in percent (0..100).
         */
        void onTextChanging(int totalGaps, int progress);

        /**
         * The text went over the upper limit.
         */
        void onHitUpperLimitation();

        /**
         * The text went under the lower limit.
         */
        void onHitLowerLimitation();
    }

    /**
     * Word count labels shared by every counter, as format strings with a %d for the count.
     */
    private static String formattedWords;
    private static String formattedWord;

    private final EditText editText;
    private final TextView counterText;
    private InputTextChangingEventListener eventListener;
    private int maxWords;
    private int minWords;
    /**
     * These record whether the last counted text was over or under a limit; an event fires only
     * when a flag changes from false to true.
     */
    private boolean overUpper;
    private boolean underLower;

    public EditorCounter(Context context) {
        super(context);
        setOrientation(VERTICAL);

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        counterText = new TextView(context);
        counterText.setGravity(Gravity.END);
        addView(counterText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including setText from setTextContent, so text set
                // in code is counted and reported too.
                onWordsChanged();
            }
        });
        // Shows a count of zero before any typing; with no labels set yet, this is the bare number
        // 0.
        updateCounter(0);
    }

    /**
     * Sets the labels of the word count, e.g. "%d words" and "%d word".
     */
    public static void setFormattedWordsPrefix(String plural, String singular) {
        formattedWords = plural;
        formattedWord = singular;
    }

    public void setEventListener(InputTextChangingEventListener listener) {
        this.eventListener = listener;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Sets the word limits; 0 means no limit on that side.
     */
    public void setLimit(int max, int min) {
        this.maxWords = max;
        this.minWords = min;
        // The flags are reset from the current text without telling the listener, so text already
        // over a new limit fires no event until it leaves that state and crosses again.
        int words = Utils.countWordsFromInputText(editText.getText().toString());
        overUpper = isOverUpper(words);
        underLower = isUnderLower(words);
    }

    /**
     * Whether the word count lies within the limits.
     */
    public boolean hasValidInput() {
        int words = Utils.countWordsFromInputText(editText.getText().toString());
        // With both limits at 0, every text is valid, including an empty one.
        return !isOverUpper(words) && !isUnderLower(words);
    }

    public String getTextContent() {
        return editText.getText().toString();
    }

    public void setTextContent(String text) {
        editText.setText(text);
    }

    public void enableEditing(boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
    }

    private void onWordsChanged() {
        int words = Utils.countWordsFromInputText(editText.getText().toString());
        updateCounter(words);

        boolean nowOverUpper = isOverUpper(words);
        boolean nowUnderLower = isUnderLower(words);
        if (eventListener != null) {
            // Progress is the integer percent of the upper limit, capped at 100: 7 words of 20
            // gives 35, and 25 of 20 gives 100. Without an upper limit it is 0, and the maxWords >
            // 0 test keeps the code from dividing by zero.
            int progress = maxWords > 0 ? Math.min(100, words * 100 / maxWords) : 0;
            eventListener.onTextChanging(maxWords, progress);
            // This fires only on the step from inside the limit to over it; typing on while over
            // stays silent.
            if (nowOverUpper && !overUpper) {
                eventListener.onHitUpperLimitation();
            }
            // With a minimum of 5, deleting from 5 words to 4 fires once. Text that was already
            // under the limit when setLimit ran fires nothing until it reaches the limit and drops
            // below again.
            if (nowUnderLower && !underLower) {
                eventListener.onHitLowerLimitation();
            }
        }
        // The flags update even without a listener, so a listener attached later does not hear of
        // old crossings.
        overUpper = nowOverUpper;
        underLower = nowUnderLower;
    }

    private boolean isOverUpper(int words) {
        return maxWords > 0 && words > maxWords;
    }

    private boolean isUnderLower(int words) {
        return minWords > 0 && words < minWords;
    }

    private void updateCounter(int words) {
        // Only a count of exactly 1 takes the singular label; 0 and 2 both use the plural.
        String label = words == 1 ? formattedWord : formattedWords;
        // Without a label that holds %d, the counter falls back to the bare number.
        if (label != null && label.contains("%d")) {
            counterText.setText(String.format(Locale.getDefault(), label, words));
        } else {
            counterText.setText(String.valueOf(words));
        }
    }
}
