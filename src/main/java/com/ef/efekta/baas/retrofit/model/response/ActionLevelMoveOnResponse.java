/*
 * Service reply holding a move-on flag and a next level id, read through getters only; both read
 * false or zero when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ActionLevelMoveOnResponse extends ServiceResponse {

    private boolean canMoveOn;
    private int nextLevelId;

    public boolean isCanMoveOn() {
        return canMoveOn;
    }

    public int getNextLevelId() {
        return nextLevelId;
    }
}
