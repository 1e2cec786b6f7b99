/*
 * Wraps a topic's description text, exposed through a single getter.
 */
package com.ef.efekta.baas.retrofit.model.writing;

public class Topic {

    private String topicDescription;

    public String getTopicDescription() {
        return topicDescription;
    }
}
