/*
 * Builds the login panel from fragment_login_dialog and wraps the input layouts and login button
 * in helpers that track text, focus, error and processing state. Every text change clears the
 * error marks and recomputes whether the button is enabled. Both the button and the keyboard's
 * done action go through onLoginClicked, which passes the trimmed account, the untrimmed password
 * and the demo checkbox to the listener. The host then drives the panel with setLoginProcessing,
 * setLoginFailure and setRequestFocus, each of which does nothing while there is no view. The
 * forgot-password link shows only if newInstance was given true.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.EditTextLayout;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.ui.screens.widget.helper.EditTextHelper;
import com.ef.core.engage.ui.utils.Utils;

/**
 * The login panel: account and password fields, a login button that turns into a spinner while
 * the login runs, and an optional forgot-password link. Shown as a dialog on tablets and embedded
 * in the login screen on phones; the host gets the user's actions through
 * {@link OnLoginDialogClickListener}.
 */
public class LoginDialogFragment extends DialogFragment {

    /**
     * Argument key, read back in onCreateView, so the link's visibility survives when the fragment
     * is re-created from its arguments.
     */
    private static final String ARG_FORGET_PWD_VISIBLE = "isForgetPwdVisible";

    /**
     * May be null; every call through it is guarded, so actions taken before it is set are
     * dropped.
     */
    private OnLoginDialogClickListener onLoginDialogClickListener;
    private EditTextHelper accountHelper;
    private EditTextHelper passwordHelper;
    private ButtonLayoutHelper loginButtonHelper;
    private EditText accountEditText;
    private EditText passwordEditText;
    private CheckBox demoContentCheckBox;

    /**
     * Use this instead of the constructor so the flag lands in the arguments bundle, which the
     * framework restores on re-creation.
     */
    public static LoginDialogFragment newInstance(boolean isForgetPwdVisible) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FORGET_PWD_VISIBLE, isForgetPwdVisible);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnLoginDialogClickListener(OnLoginDialogClickListener onLoginDialogClickListener) {
        this.onLoginDialogClickListener = onLoginDialogClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As a dialog the panel is the only way in, so it cannot be dismissed.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_dialog, container, false);

        // The helpers have to exist before initInputListeners and updateLoginButtonState run
        // further down, since both use them.
        accountHelper = new EditTextHelper((EditTextLayout) rootView.findViewById(R.id.login_account_layout));
        passwordHelper = new EditTextHelper((EditTextLayout) rootView.findViewById(R.id.login_password_layout));
        accountHelper.setHint(getString(R.string.login_account_hint));
        passwordHelper.setHint(getString(R.string.login_password_hint));
        accountEditText = (EditText) rootView.findViewById(R.id.login_account);
        passwordEditText = (EditText) rootView.findViewById(R.id.login_password);

        // The click listener goes on the helper; loginButton itself is only given its text.
        loginButtonHelper = new ButtonLayoutHelper((ButtonLayout) rootView.findViewById(R.id.login_button_layout));
        TextView loginButton = (TextView) rootView.findViewById(R.id.login_button);
        loginButton.setText(getString(R.string.login_button));
        loginButtonHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });

        // Demo content can only be asked for in debug builds.
        demoContentCheckBox = (CheckBox) rootView.findViewById(R.id.login_demo_content);
        demoContentCheckBox.setText(getString(R.string.login_demo_content));
        // The checkbox is still read in onLoginClicked when it is hidden, so its checked state is
        // passed either way.
        demoContentCheckBox.setVisibility(EFDroidApp.isDebug() ? View.VISIBLE : View.GONE);

        TextView forgetPassword = (TextView) rootView.findViewById(R.id.login_forget_password);
        forgetPassword.setText(getString(R.string.login_forget_password));
        // Without arguments, as with a plain constructor, the link stays hidden.
        boolean isForgetPwdVisible = getArguments() != null && getArguments().getBoolean(ARG_FORGET_PWD_VISIBLE);
        forgetPassword.setVisibility(isForgetPwdVisible ? View.VISIBLE : View.GONE);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginDialogClickListener != null) {
                    // Passes the trimmed account text, which may be empty; the link also responds
                    // while a login is running.
                    onLoginDialogClickListener.onForgetPwdClick(accountHelper.getText().trim());
                }
            }
        });

        initInputListeners();

        // The account typed at the last login is offered again.
        String lastAccount = EFDroidApp.get().getDomainProvider().getSP("accountInfoInLoginPage");
        if (!TextUtils.isEmpty(lastAccount)) {
            accountHelper.setText(lastAccount);
        }
        // Sets the starting enabled state, so the button starts disabled whenever either field is
        // empty.
        updateLoginButtonState();
        return rootView;
    }

    private void initInputListeners() {
        accountHelper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forwards the focus change to the helper's own state; the password field below
                // does the same.
                accountHelper.setFocus(hasFocus);
            }
        });
        passwordHelper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordHelper.setFocus(hasFocus);
            }
        });

        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing again clears the marks of a failed login.
                accountHelper.setError(false);
                passwordHelper.setError(false);
                // Re-evaluated after every edit, so clearing either field disables the button at
                // once.
                updateLoginButtonState();
            }
        };
        // One watcher is shared by both fields, so an edit in either field clears both error
        // marks.
        accountHelper.addTextChangedListener(inputWatcher);
        passwordHelper.addTextChangedListener(inputWatcher);

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action logs in; other actions return false and are left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onLoginClicked();
                    return true;
                }
                return false;
            }
        });
    }

    private void updateLoginButtonState() {
        // Enabled only when no login is running and both fields hold text.
        loginButtonHelper.setEnabled(!loginButtonHelper.isProcessing()
                && !accountHelper.isEmpty() && !passwordHelper.isEmpty());
    }

    /**
     * Repeats the button's checks because the done key reaches this method even while the button
     * is disabled, for example during a login or with a blank field.
     */
    final void onLoginClicked() {
        if (loginButtonHelper.isProcessing() || accountHelper.isEmpty() || passwordHelper.isEmpty()) {
            return;
        }
        Utils.hideKeyboard(getActivity(), getView() != null ? getView().findFocus() : null);
        if (onLoginDialogClickListener != null) {
            // Only the account is trimmed, so the password goes exactly as typed. Processing is
            // not started here; the listener's side has to call setLoginProcessing(true).
            onLoginDialogClickListener.onLoginClick(accountHelper.getText().trim(), passwordHelper.getText(),
                    demoContentCheckBox.isChecked());
        }
    }

    /**
     * The login was refused: the spinner stops and both fields are marked.
     */
    public void setLoginFailure() {
        // Calls made while there is no view are ignored, because the helpers would refer to views
        // that are not shown.
        if (getView() == null) {
            return;
        }
        // Processing is stopped first so the fields unlock and the button state is recomputed; the
        // error marks stay until the next edit clears them.
        setLoginProcessing(false);
        accountHelper.setError(true);
        passwordHelper.setError(true);
    }

    /**
     * While processing, the fields are locked and the button shows its spinner.
     */
    public void setLoginProcessing(boolean processing) {
        if (getView() == null) {
            return;
        }
        loginButtonHelper.setProcessing(processing);
        // The fields are locked through the EditTexts directly, not through the helpers.
        accountEditText.setEnabled(!processing);
        passwordEditText.setEnabled(!processing);
        // Recomputed so the button is disabled during processing and enabled again afterwards if
        // both fields hold text.
        updateLoginButtonState();
    }

    /**
     * Fills in credentials given from outside (after enrolment) and shows the login as running.
     */
    public void setLoginProcessing(String account, String password) {
        if (getView() == null) {
            return;
        }
        accountHelper.setText(account);
        passwordHelper.setText(password);
        // Runs last, so the fields are filled before they are locked.
        setLoginProcessing(true);
    }

    /**
     * Puts the cursor in the first field still to be filled.
     */
    public void setRequestFocus() {
        // Skipped during processing, because the fields are disabled then.
        if (getView() == null || loginButtonHelper.isProcessing()) {
            return;
        }
        // The account field gets focus while it is empty; otherwise the password field does, even
        // if it already holds text.
        if (accountHelper.isEmpty()) {
            accountHelper.requestFocus();
        } else {
            passwordHelper.requestFocus();
        }
    }

    /**
     * Receives the panel's actions; isChangedEnable tells whether demo content was asked for.
     */
    public interface OnLoginDialogClickListener {
        /**
         * username arrives trimmed; password does not.
         */
        void onLoginClick(String username, String password, boolean isChangedEnable);

        /**
         * The account may be an empty string.
         */
        void onForgetPwdClick(String account);
    }
}
