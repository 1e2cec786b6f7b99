/*
 * Binds the logo view for LoginActivity: inject finds the required R.id.ef_logo view in the given
 * source and stores it in efLogo as an ImageView, and reset sets that field back to null.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class LoginActivity$$ViewInjector {
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.activity.LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ef_logo, "field 'efLogo'");
        target.efLogo = (ImageView) view;
    }

    public static void reset(com.ef.core.engage.ui.screens.activity.LoginActivity target) {
        target.efLogo = null;
    }
}
