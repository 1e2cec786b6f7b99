/*
 * Copies the content request fields and adds the array of progress entries to push; the array is
 * kept by reference, and its element type comes from the response models.
 */
package com.ef.efekta.baas.retrofit.model.request;

import com.ef.efekta.baas.retrofit.model.response.ProgressToPush;

/**
 * Uploads module progress, each with the writing answers given in the module.
 */
public class SaveProgressRequest extends BaseRequest {

    public SaveProgressRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private ProgressToPush[] progresses;

        public SubRequest(BaseGetContentRequest request, ProgressToPush[] progresses) {
            super(request);
            this.progresses = progresses;
        }
    }
}
