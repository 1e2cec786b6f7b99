/*
 * Deletes the current user's locally stored progress through the inherited data provider, and does
 * nothing if that provider is null; dependencies are injected from the domain graph when the
 * object is built.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;

public class EngageUserUtilities
        extends UserUtilities
        implements AbstractEngageUserUtilities {

    public EngageUserUtilities() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void deleteLocalProgress() {
        if (dataProvider != null) dataProvider.deleteLocalProgressByUserId(user.getMemberId());
    }
}
