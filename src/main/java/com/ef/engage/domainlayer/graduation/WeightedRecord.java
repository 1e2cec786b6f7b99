/*
 * Mutable score, progress and weight for one activity; ScoreRecord reads the fields directly to
 * compute weighted means.
 */
package com.ef.engage.domainlayer.graduation;

final class WeightedRecord {

    float score;

    float progress;

    int weight;

    WeightedRecord(int weight, float score, float progress) {
        this.score = score;
        this.weight = weight;
        this.progress = progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    void setScore(float score) {
        this.score = score;
    }

}
