/*
 * Receives a flag telling an audio view to enable or disable its replay control.
 */
package com.ef.core.engage.ui.screens.fragment;

public interface AudioPlayEnableListener {

    void onEnable(boolean enable);

}
