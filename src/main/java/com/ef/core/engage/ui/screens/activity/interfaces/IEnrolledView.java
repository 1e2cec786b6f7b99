/*
 * Receives enrollment page load progress, completion and load errors.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface IEnrolledView {

    void setLoadingProgress(int newProgress);

    void enrollComplete();

    void onReceivedError();
}
