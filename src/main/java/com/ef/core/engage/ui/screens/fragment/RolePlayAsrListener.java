/*
 * Callbacks for record start, stop and ASR result per position.
 */
package com.ef.core.engage.ui.screens.fragment;

public interface RolePlayAsrListener {

    void onRecordStart(int position);

    void onRecordStop(int position);

    void onAsrResult(boolean isError, int position);

}
