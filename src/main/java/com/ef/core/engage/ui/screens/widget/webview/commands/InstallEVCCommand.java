/*
 * Passes the install URL given at construction to installEVC on an IEVCView dependency. The URL is
 * not checked here, so null or empty strings reach the view unchanged.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IEVCView;

public class InstallEVCCommand extends BaseWebViewCommand {

    protected String installEVCUrl;

    public InstallEVCCommand(Object dependency, String installEVCUrl) {
        super(dependency);
        this.installEVCUrl = installEVCUrl;
    }

    @Override public void execute() {
        if (this.dependency != null && this.dependency instanceof IEVCView) {
            IEVCView evcView = (IEVCView) this.dependency;
            evcView.installEVC(installEVCUrl);
        }
    }
}
