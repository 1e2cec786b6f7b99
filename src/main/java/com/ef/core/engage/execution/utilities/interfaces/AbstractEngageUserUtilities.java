/*
 * Contract with one operation: deleting locally stored progress.
 */
package com.ef.core.engage.execution.utilities.interfaces;

public interface AbstractEngageUserUtilities {
    void deleteLocalProgress();
}
