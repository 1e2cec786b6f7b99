/*
 * Wraps a Dialog in the BottomDialog style, pinned to the bottom of the window, full width and as
 * tall as its content. The setters return this so calls can be chained; the title, message and
 * each button become visible only once their setter runs. Button taps and cancelling are reported
 * to one BottomDialogListener.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

/**
 * Bottom dialog.
 */
public class BottomDialog {

    private Dialog internalDialog;

    private TextView titleTextView;

    private TextView messageTextView;

    private Button positiveButton, negativeButton;

    /**
     * Read at the moment a button is tapped or the dialog cancelled, so the listener set by then
     * is the one called, whatever order the setters ran in.
     */
    BottomDialogListener dialogListener;

    public BottomDialog(Context context) {
        this.internalDialog = new Dialog(context, R.style.BottomDialog);
        this.internalDialog.setContentView(R.layout.view_bottom_dialog);
        this.titleTextView = (TextView) this.internalDialog
                .findViewById(R.id.title);
        this.messageTextView = (TextView) this.internalDialog
                .findViewById(R.id.message);
        this.positiveButton = (Button) this.internalDialog
                .findViewById(R.id.positiveButton);
        this.negativeButton = (Button) this.internalDialog
                .findViewById(R.id.negativeButton);

        // With both set, the back key and a tap outside cancel the dialog, which reaches the
        // listener's onCancel through the cancel listener.
        this.internalDialog.setCancelable(true);
        this.internalDialog.setCanceledOnTouchOutside(true);

        this.internalDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Copies the current window attributes and then overrides only width and height, so the
        // dialog spans the screen width and wraps its content's height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.internalDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.internalDialog.getWindow().setAttributes(layoutParams);
    }

    public BottomDialog setTitle(CharSequence title) {
        this.titleTextView.setText(title);
        this.titleTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomDialog setMessage(CharSequence message) {
        this.messageTextView.setText(message);
        this.messageTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomDialog setDialogListener(BottomDialogListener listener) {
        this.dialogListener = listener;
        // The cancel listener is installed only here, so without this call cancelling just closes
        // the dialog.
        this.internalDialog.setOnCancelListener(new Dialog.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialogListener.onCancel(BottomDialog.this);
            }
        });
        return this;
    }

    public BottomDialog setPositiveButtonText(CharSequence buttonText) {
        this.positiveButton.setText(buttonText);
        this.positiveButton.setVisibility(View.VISIBLE);
        this.positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogListener.onPositive(BottomDialog.this);
            }
        });
        return this;
    }

    public BottomDialog setNegativeButtonText(CharSequence buttonText) {
        this.negativeButton.setText(buttonText);
        this.negativeButton.setVisibility(View.VISIBLE);
        this.negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogListener.onNegative(BottomDialog.this);
            }
        });
        return this;
    }

    public void show() {
        this.internalDialog.show();
    }

    public void dismiss() {
        this.internalDialog.dismiss();
    }

    /**
     * Bottom dialog listener.
     */
    public interface BottomDialogListener {

        public void onPositive(BottomDialog bottomDialog);

        public void onNegative(BottomDialog bottomDialog);

        public void onCancel(BottomDialog bottomDialog);
    }
}
