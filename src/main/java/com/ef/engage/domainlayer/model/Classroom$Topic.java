package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.TopicData;

/**
 * Copies the topic fields once; the data must not be null or construction fails.
 */
public class Classroom$Topic {
    final Classroom classroom;
    private int topicId;
    private String title;
    private String imageUrl;
    private String topicDescription;

    public Classroom$Topic(Classroom classroom, TopicData topicData) {
        this.classroom = classroom;
        topicId = topicData.getTopicId();
        title = topicData.getTitle();
        imageUrl = topicData.getImageUrl();
        topicDescription = topicData.getTopicDescription();
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

}
