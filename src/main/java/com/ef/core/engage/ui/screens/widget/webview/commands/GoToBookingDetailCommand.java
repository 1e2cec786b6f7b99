/*
 * Carries a path and a parameter fixed at construction and hands both unchanged to
 * goToBookingDetail on an IClassroomView dependency.
 */
package com.ef.core.engage.ui.screens.widget.webview.commands;

import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;

public class GoToBookingDetailCommand extends BaseWebViewCommand{

    protected String path;
    protected String parameter;

    /**
     * Neither string is checked, so null or empty values reach the view as given; a non-classroom
     * dependency drops them entirely.
     */
    public GoToBookingDetailCommand(Object dependency, String path, String parameter) {
        super(dependency);
        this.path = path;
        this.parameter = parameter;
    }

    @Override public void execute() {
        // The call needs IClassroomView, so the check is on IClassroomView.
        if (this.dependency != null && this.dependency instanceof IClassroomView){
            IClassroomView classroomView = (IClassroomView)this.dependency;
            classroomView.goToBookingDetail(path, parameter);
        }
    }
}
