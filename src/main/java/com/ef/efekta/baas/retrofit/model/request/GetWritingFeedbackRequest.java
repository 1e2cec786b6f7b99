/*
 * Both from methods end in one sub-request holding a list of answers beside the copied content
 * request fields; the single-answer form wraps its answer in a new one-element list first.
 */
package com.ef.efekta.baas.retrofit.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Submits writing answers, one or several activities at a time.
 */
public class GetWritingFeedbackRequest extends BaseRequest {

    private GetWritingFeedbackRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static GetWritingFeedbackRequest from(BaseGetContentRequest request, WritingActivityAnswer answer) {
        // A null answer is added as it is, giving a one-element list that holds null.
        List<WritingActivityAnswer> answers = new ArrayList<>();
        answers.add(answer);
        return from(request, answers);
    }

    public static GetWritingFeedbackRequest from(BaseGetContentRequest request, List<WritingActivityAnswer> answers) {
        return new GetWritingFeedbackRequest(new SubRequest(request, answers));
    }

    public static class SubRequest extends BaseGetContentRequest {
        private List<WritingActivityAnswer> writingActivities;

        public SubRequest(BaseGetContentRequest request, List<WritingActivityAnswer> writingActivities) {
            super(request);
            this.writingActivities = writingActivities;
        }
    }
}
