/*
 * Contract for obtaining the three execution services. EngageProvider implements it and returns
 * the instances that were injected into it.
 */
package com.ef.core.engage.providers.interfaces;

import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;

public interface AbstractEngageProvider {
    AbstractCheckUnitService getCheckUnitService();
    AbstractDownloadProgressService getDownloadProgressService();
    AbstractEngageUserService getEngageUserService();
}
