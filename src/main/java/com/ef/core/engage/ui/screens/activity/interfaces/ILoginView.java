/*
 * Extends IBaseView with login callbacks: slide-up, in-progress, failure and success states,
 * password retrieval with an access token, and moving to enrollment with a certification and
 * codes.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.Certification;

public interface ILoginView extends IBaseView {
    void slideUp();

    void loginInProgress();

    void loginFailed();

    void loginSuccessful();

    void retrievePassword(String accessToken);

    void navigateToEnroll(Certification certification, String schoolCode, String enrollmentCode, String phoneNumber);
}
