/*
 * Binds SendFeedbackSuccessActivity's views from the given source: the success and thank-you
 * texts, and the close button, whose click calls onClose on the target. findRequiredView fails
 * when an id is not found, and its description names the field and method involved.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class SendFeedbackSuccessActivity$$ViewInjector {
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_success, "field 'msgSuccess'");
        target.msgSuccess = (TextView) view;
        view = finder.findRequiredView(source, R.id.msg_thankyou, "field 'msgThankYou'");
        target.msgThankYou = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onClose'");
        target.closeBtn = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View clicked
                    ) {
                        target.onClose();
                    }
                });
    }

    /**
     * Clears only the three field references; the click listener set in inject stays on the button
     * view.
     */
    public static void reset(com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity target) {
        target.msgSuccess = null;
        target.msgThankYou = null;
        target.closeBtn = null;
    }
}
