/*
 * Pairs a module id with its integer score, exposed through getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ProgressNodeModule {

    private int moduleId;
    private int score;

    public ProgressNodeModule() {
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }

}
