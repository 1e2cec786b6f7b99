/*
 * Service reply saying whether moving on is allowed, with a list of key-value reasons that reads
 * null when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class QueryLevelMoveOnResponse extends ServiceResponse {

    private boolean canMoveOn;

    private List<ReasonDTO> reasonList;


    public boolean isCanMoveOn() {
        return canMoveOn;
    }

    public List<ReasonDTO> getReasonList() {
        return reasonList;
    }

}
