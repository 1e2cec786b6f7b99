/*
 * Service reply holding a study context marked JsonRequired. It has a setter as well as a getter,
 * so the context can be replaced after construction.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

public class GetStudyContextResponse extends ServiceResponse {
    @JsonRequired
    StudyContextDTO context;

    public GetStudyContextResponse() {
    }

    public StudyContextDTO getContext() {
        return context;
    }

    public void setContext(StudyContextDTO context) {
        this.context = context;
    }
}
