/*
 * Service reply listing the ids of items that failed, or null when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class WritingSubmissionResponse extends ServiceResponse {

    private List<Integer> failedItemIds;

    public List<Integer> getFailedItemIds() {
        return failedItemIds;
    }

}
