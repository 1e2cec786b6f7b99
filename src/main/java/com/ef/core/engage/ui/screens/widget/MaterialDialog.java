/*
 * Wraps an AppCompat AlertDialog. MaterialBuilder collects the texts, the flag and the listeners,
 * and build() passes itself to the package-private constructor, which copies them into an
 * AlertDialog.Builder, creates the dialog and then shows it. Each button gets its own
 * ButtonListener, which turns the platform's which code into a call on the shared ButtonCallback.
 * The listener hands over this MaterialDialog, so the callback can dismiss it or tell it apart by
 * the extras set on it.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Alert dialog with a title, a message and up to two buttons, built by {@link MaterialBuilder}.
 * Button presses go to a {@link ButtonCallback}; the dialog can carry one extra value so a shared
 * callback can tell dialogs apart.
 */
public class MaterialDialog {

    private final AlertDialog alertDialog;
    private Integer extraInt;
    private String extraString;
    private Object extraObject;

    MaterialDialog(MaterialBuilder builder) {
        // Title and message are passed even when null. Cancelable comes from the builder, where it
        // defaults to true, so the dialog can be cancelled without a button unless the caller
        // passes false.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.content)
                .setCancelable(builder.cancelable);
        // An empty label leaves the button hidden, so a one-button dialog has no negative button.
        if (builder.positiveText != null) {
            // A button is added only when its label was set. Both buttons report to the same
            // callback, each through its own listener.
            alertBuilder.setPositiveButton(builder.positiveText, new ButtonListener(builder.callback));
        }
        if (builder.negativeText != null) {
            alertBuilder.setNegativeButton(builder.negativeText, new ButtonListener(builder.callback));
        }
        // The dismiss listener runs however the dialog closes: through a button, a cancel or
        // dismiss().
        if (builder.dismissListener != null) {
            alertBuilder.setOnDismissListener(builder.dismissListener);
        }
        // create() does not show the dialog; build() shows it right after this constructor
        // returns.
        alertDialog = alertBuilder.create();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public void setExtraInt(Integer extraInt) {
        this.extraInt = extraInt;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    /**
     * Sends a button press to the callback: the button's own method first, then onAny.
     */
    private class ButtonListener implements DialogInterface.OnClickListener {
        private final ButtonCallback callback;

        ButtonListener(ButtonCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With no callback, a press still closes the dialog, because AlertDialog dismisses
            // itself on its buttons; only the callback calls are skipped.
            if (callback == null) {
                return;
            }
            // The builder never adds a neutral button, so the neutral case does not come from
            // dialogs built here. onAny still runs for any which value.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    callback.onPositive(MaterialDialog.this);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    callback.onNegative(MaterialDialog.this);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    callback.onNeutral(MaterialDialog.this);
                    break;
                default:
                    break;
            }
            // onAny comes after the button's own method, so a callback that dismisses the dialog
            // in onPositive still gets onAny afterwards.
            callback.onAny(MaterialDialog.this);
        }
    }

    /**
     * Collects the dialog's texts and listeners; {@link #build()} creates the dialog and shows it.
     */
    public static class MaterialBuilder {
        private final Context context;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private ButtonCallback callback;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Only a call with false makes the dialog stay open until a button is pressed.
         */
        private boolean cancelable = true;

        public MaterialBuilder(Context context) {
            this.context = context;
        }

        public MaterialBuilder title(String title) {
            this.title = title;
            return this;
        }

        public MaterialBuilder content(String content) {
            this.content = content;
            return this;
        }

        public MaterialBuilder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MaterialBuilder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MaterialBuilder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialBuilder dismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public MaterialBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Creates the dialog and shows it at once.
         */
        public MaterialDialog build() {
            // The dialog is already on screen when build returns, so it cannot be prepared now and
            // shown later. Keep the returned object to dismiss the dialog or to set its extras.
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.alertDialog.show();
            return dialog;
        }
    }

    /**
     * Receives button presses; every method does nothing unless overridden. onAny runs after the
     * pressed button's own method.
     */
    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }

        public void onAny(MaterialDialog dialog) {
        }
    }
}
