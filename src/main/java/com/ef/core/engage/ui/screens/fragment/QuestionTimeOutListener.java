/*
 * Single-method callback for signalling that a question has timed out.
 */
package com.ef.core.engage.ui.screens.fragment;

public interface QuestionTimeOutListener {

    void onTimeOut();

}
