/*
 * Gives access to the check-unit, download-progress and engage-user services, each held in a field
 * that dependency injection fills. The object injects itself when it is constructed, so creating
 * it with new is enough, and each getter returns the matching field.
 */
package com.ef.core.engage.providers;

import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import javax.inject.Inject;

public class EngageProvider implements AbstractEngageProvider {

    @Inject
    protected AbstractCheckUnitService checkUnitService;

    @Inject
    protected AbstractDownloadProgressService downloadProgressService;

    @Inject
    protected AbstractEngageUserService engageUserService;

    public EngageProvider() {
        // Runs injection from the shared domain graph inside the constructor, so the getters
        // return graph-supplied services without any separate injection call.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public AbstractCheckUnitService getCheckUnitService() {
        return checkUnitService;
    }

    @Override
    public AbstractDownloadProgressService getDownloadProgressService() {
        return downloadProgressService;
    }

    @Override
    public AbstractEngageUserService getEngageUserService() {
        return engageUserService;
    }
}
