/*
 * Carries a certification and a destination host on the event bus. CorporateLoginPresenter handles
 * it by navigating to enrollment and uses only the host.
 */
package com.ef.core.engage.ui.event;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.Certification;

public class EnrollRequiredEvent extends BaseEvent {
    private final Certification certification;
    /**
     * Stored exactly as given; the constructor accepts null and performs no check.
     */
    private final String destHost;

    public EnrollRequiredEvent(Certification certification, String destHost) {
        this.certification = certification;
        this.destHost = destHost;
    }

    public Certification getCertification() {
        return certification;
    }

    public String getDestHost() {
        return destHost;
    }
}
