/*
 * Common base whose listener, data provider and workflow executor fields Dagger fills for provider
 * subclasses such as DomainProvider.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import javax.inject.Inject;

/**
 * Base class for all providers
 *
 */
public class BaseProvider {

    @Inject
    public DomainListener domainListener;
    @Inject
    protected IDataProvider dataProvider;
    @Inject
    protected AbstractWorkflowExecutor workflowProvider;


}
