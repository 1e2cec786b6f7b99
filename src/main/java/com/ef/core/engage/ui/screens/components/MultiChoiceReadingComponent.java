/*
 * A multiple-choice component whose option rows use a reading-specific layout. It overrides only
 * how a row is inflated and where its text view is found, and leaves selection behaviour to the
 * base class.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

public class MultiChoiceReadingComponent extends MultiChoiceComponent {
    public MultiChoiceReadingComponent(Context context, int colourOfOptions) {
        super(context, colourOfOptions);
        // Makes the option container as wide as its parent, while its height follows the options.
        optionContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected View createOptionView(LayoutInflater inflater, LinearLayout optionContainer, String optionText) {
        // The row is inflated with attachToRoot false, so the caller must add the returned view to
        // the container.
        LinearLayout optionView = (LinearLayout) inflater.inflate(R.layout.multichoice_option_reading_template, optionContainer, false);
        TextView optionTextView = (TextView) optionView.findViewById(R.id.textView);
        optionTextView.setText(optionText);
        return optionView;
    }

    @Override
    protected TextView getOptionTextView(View optionView) {
        // This must use the same id as createOptionView so that both methods agree on which view
        // holds the option text.
        return (TextView) optionView.findViewById(R.id.textView);
    }

}
