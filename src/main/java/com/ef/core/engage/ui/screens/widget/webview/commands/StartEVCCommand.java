/*
 * Calls startEVC on an IEVCView dependency when executed. A null or non-IEVCView dependency leaves
 * execute without effect.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IEVCView;

public class StartEVCCommand extends BaseWebViewCommand {

    public StartEVCCommand(Object dependency) {
        super(dependency);
    }

    @Override public void execute() {
        if (this.dependency != null && this.dependency instanceof IEVCView) {
            IEVCView evcView = (IEVCView) this.dependency;
            evcView.startEVC();
        }
    }
}
