/*
 * Declares one operation that removes locally stored data for the given unit ids.
 */
package com.ef.core.engage.execution.services.interfaces;

import java.util.List;

public interface AbstractEngageUserService {
    void removeLocalData(List<Integer> unitIds);
}
