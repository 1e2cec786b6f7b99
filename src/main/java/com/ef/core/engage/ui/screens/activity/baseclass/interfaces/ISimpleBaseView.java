/*
 * Lists the basic feedback and navigation calls every screen offers: alerts, one- and two-button
 * dialogs that report clicks through a MaterialDialog ButtonCallback, a toast, a snackbar error, a
 * progress dialog, a cellular-download error, going back and restarting the app.
 */
package com.ef.core.engage.ui.screens.activity.baseclass.interfaces;

import com.ef.core.engage.ui.screens.widget.MaterialDialog.ButtonCallback;

public interface ISimpleBaseView {

    void showAlertDialog(String message);

    void showAlertDialogOneButton(String title, String contentMessage, String obtainedButtonTitle, ButtonCallback buttonCallback);

    /**
     * The WithExtra variants add one extra int, String or Object beside the callback; the
     * interface leaves its use to the implementation.
     */
    void showAlertDialogOneButtonWithExtraInt(String title, String contentMessage, String obtainedButtonTitle, ButtonCallback buttonCallback, int extraInt);

    void showAlertDialogTwoButtons(String title, String message, String positiveBtnName, String negativeBtnName, ButtonCallback btnCallback);

    void showAlertDialogTwoButtonsWithExtraInt(String title, String message, String positiveBtnName, String negativeBtnName, ButtonCallback btnCallback, int extraObj);

    void showAlertDialogTwoButtonsWithExtraString(String title, String message, String positiveBtnName, String negativeBtnName, ButtonCallback btnCallback, String extraObj);

    void showAlertDialogTwoButtonsWithExtraObject(String title, String message, String positiveBtnName, String negativeBtnName, ButtonCallback btnCallback, Object extraObj);

    void showToastMessage(String message);

    void showSnackBarError(String errorMessage);

    void showDialogInProgress();
    void hideDialogInProgress();

    void showDownloadOverCellularError();

    void goBack();

    void restartApp();
}
