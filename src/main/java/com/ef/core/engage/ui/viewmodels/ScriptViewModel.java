/*
 * Copies one Script line's start time, end time and txt into a view model at construction and
 * passes them through unchanged, with no parsing and no check that the start comes before the end.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.Script;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

/**
 * View model for one timed line of a video script. Times stay the "hh:mm:ss" strings of the
 * content; the video player parses them.
 */
public class ScriptViewModel extends BaseViewModel {

    private String startTime;
    private String endTime;
    private String txt;

    public ScriptViewModel(Script script) {
        Preconditions.checkNotNull(script);
        this.startTime = script.getStartTime();
        this.endTime = script.getEndTime();
        this.txt = script.getTxt();
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTxt() {
        return txt;
    }
}
