/*
 * Shows two translated options, reporting a problem and making a suggestion, and opens
 * SendFeedbackActivity with the chosen mode, with the activity itself listening for clicks on
 * both. createView injects dependencies through the domain graph before setting the layout and
 * wiring the texts, and the action bar home item closes the screen.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.providers.DomainProvider;

import javax.inject.Inject;

public class HelpAndFeedbackActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Intent extra key carrying one of the two FEEDBACK_MODE values to SendFeedbackActivity.
     */
    public static final String EXTRA_FEEDBACK_MODE = "feedback_mode";
    public static final int FEEDBACK_MODE_PROBLEM = 1;
    public static final int FEEDBACK_MODE_SUGGESTION = 2;
    private BaseViewModel viewModel;

    @Inject
    AbstractEngageUtilities engageUtilities;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        // Fills the @Inject field through the domain graph, so it has to come before anything
        // reads engageUtilities.
        DomainProvider.getDomainGraph().inject(HelpAndFeedbackActivity.this);
        actionBarWrapper.showBackButton();
        setContentView(R.layout.view_help_feedback);
        viewModel = new BaseViewModel();
        initUI();
    }

    private void initUI() {
        this.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_HELP_N_FEEDBACK));
        TextView reportProblemText = (TextView) this.findViewById(R.id.textview_report_problem);
        reportProblemText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
        reportProblemText.setOnClickListener(this);
        // The view with id prompt_add_screenshot carries the suggestions text and so starts
        // suggestion mode.
        TextView suggestionText = (TextView) this.findViewById(R.id.prompt_add_screenshot);
        suggestionText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
        suggestionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id: the report view gives mode 1, the suggestions view mode 2,
        // and any other view is ignored.
        switch (v.getId()) {
            case R.id.textview_report_problem:
                startSendFeedback(FEEDBACK_MODE_PROBLEM);
                break;
            case R.id.prompt_add_screenshot:
                startSendFeedback(FEEDBACK_MODE_SUGGESTION);
                break;
            default:
                break;
        }
    }

    /**
     * The new screen slides up with push_up_in while this one stays beneath it.
     */
    private void startSendFeedback(int feedback_mode_suggestion) {
        Intent intent = new Intent(this, SendFeedbackActivity.class);
        intent.putExtra(EXTRA_FEEDBACK_MODE, feedback_mode_suggestion);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.stay);
    }

    /**
     * Home finishes and reports the item as handled; every other item falls through to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

}
