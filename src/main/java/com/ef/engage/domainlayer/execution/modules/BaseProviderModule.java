/*
 * Supplies one shared instance each of Certification, DomainListener, User, Courseware, the
 * workflow executor and the data provider to the Dagger object graph. Every provider method is
 * @Singleton, so within a graph each runs at most once and all injection points share its result.
 * complete = false lets the module depend on bindings it does not provide itself.
 */
package com.ef.engage.domainlayer.execution.modules;

import android.content.Context;

import com.ef.core.datalayer.DataProvider;
import com.ef.core.datalayer.DomainClientInfo;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.WorkflowExecutor;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(complete = false, library = true)
public class BaseProviderModule {
    /**
     * Read only by providesDataProvider; null when the no-argument constructor is used.
     */
    protected Context context;
    protected DomainClientInfo domain;

    public BaseProviderModule() {
    }

    public BaseProviderModule(Context context, DomainClientInfo domain) {
        this.context = context;
        this.domain = domain;
    }

    @Provides
    @Singleton
    Certification providesCertification() {
        return new Certification();
    }

    @Provides
    @Singleton
    DomainListener providesDomainListener() {
        return new DomainListener();
    }

    @Provides
    @Singleton
    User providesUser() {
        return new User();
    }

    @Provides
    @Singleton
    Courseware providesCourseware() {
        return new Courseware();
    }

    @Provides
    @Singleton
    AbstractWorkflowExecutor providesWorkflowProvider() {
        // Requests for AbstractWorkflowExecutor receive this concrete WorkflowExecutor.
        return new WorkflowExecutor();
    }

    @Provides
    @Singleton
    IDataProvider providesDataProvider() {
        // Uses the context and domain passed at construction, so the data provider gets whatever
        // this module instance was given.
        return new DataProvider(context, domain);
    }
}
