/*
 * Confirmation screen shown after feedback is sent. The feedback_mode extra chooses either the
 * suggestion or the problem-report title and message, while the thank-you and close-button texts
 * are the same in both modes. The close button and the home action both call finish, which plays a
 * push-up exit animation.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.providers.DomainProvider;

import javax.inject.Inject;

public class SendFeedbackSuccessActivity extends BaseSimpleActivity {

    private int feedbackMode;

    @Inject AbstractEngageUtilities engageUtilities;

    @InjectView(R.id.msg_success) TextView msgSuccess;

    @InjectView(R.id.msg_thankyou) TextView msgThankYou;

    @InjectView(R.id.btn_close) Button closeBtn;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Fills engageUtilities from the domain graph before the layout is set.
        DomainProvider.getDomainGraph().inject(this);
        actionBarWrapper.showBackButton();
        setContentView(R.layout.view_send_feedback_success);
        // Must come after setContentView so the three views exist; initUI depends on them.
        ButterKnife.inject(this);

        // 1 reports a problem, 2 sends a suggestion
        feedbackMode = getIntent().getIntExtra("feedback_mode", 1);

        initUI();
    }

    private void initUI() {
        // Only mode 2 counts as a suggestion; 1, a missing extra (which defaults to 1) and any
        // other value all show the problem-report texts.
        if (feedbackMode == 2) {
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
            msgSuccess.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUGGESTION_SENT_CONFIRMATION));
        } else {
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
            msgSuccess.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_FB_SENT_CONFIRMATION));
        }
        String thankYou = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_THANKYOU);
        msgThankYou.setText(thankYou);

        closeBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT));
    }

    @OnClick(R.id.btn_close)
    protected void onClose(){
        finish();
    }

    /**
     * Overridden so that every exit path, including onClose and the home action, plays the
     * stay/push_up_out transition, which is applied right after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_up_out);
    }

    /**
     * Home finishes with the custom animation; other items are left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                finish();
                break;
        }

        if (!handled) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
