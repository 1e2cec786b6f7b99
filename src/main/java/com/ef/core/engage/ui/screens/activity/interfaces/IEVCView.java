/*
 * Either starts EVC or installs it from the given run URL.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface IEVCView {
    void startEVC();
    void installEVC(String runUrl);
}
