package com.ef.engage.domainlayer.execution.tasks;

import java.util.List;

public class DownloadContentTask$InitData {

    /**
     * The tag keys the download monitor and batch; activityIds is stored as given, not copied.
     */
    final String tag;
    final List<Integer> activityIds;

    public DownloadContentTask$InitData( final String tag , final List<Integer> activityIds){
        this.tag = tag;
        this.activityIds = activityIds;
    }

}
