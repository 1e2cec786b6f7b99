/*
 * Describes a topic by an int id, a title, an image link and a description text, exposed through
 * getters only. Any unset string reads null.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class Topic {

    private int topicId;
    private String title;
    private String imageUrl;
    private String topicDescription;

    public Topic() {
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
