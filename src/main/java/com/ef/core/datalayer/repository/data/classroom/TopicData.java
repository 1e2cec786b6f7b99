/*
 * Copies a Topic response's id, title, image URL and description into a holder with no setters,
 * which ClassroomData builds for every classroom.
 */
package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.Topic;

public class TopicData {

    private int topicId;

    private String title;

    private String imageUrl;

    private String topicDescription;

    /**
     * The Topic must be non-null, or this constructor throws.
     */
    public TopicData(Topic topic) {
        this.topicId = topic.getTopicId();
        this.title = topic.getTitle();
        this.imageUrl = topic.getImageUrl();
        this.topicDescription = topic.getTopicDescription();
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
