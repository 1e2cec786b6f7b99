/*
 * Top-level corporate Dagger module. It pulls in the shared engage module plus the corporate flow
 * and task modules and overrides bindings with the same keys. It supplies the parser, content
 * reader, domain errors and progress service used by the listed presenters and services. The
 * parser, reader and progress service are @Singleton and shared across the graph. Domain errors
 * are created fresh for each injection.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.execution.errors.CorporateDomainErrors;
import com.ef.core.engage.execution.services.CorporateProgressService;
import com.ef.core.engage.ui.presenters.CorporateLessonPresenter;
import com.ef.core.engage.ui.presenters.CorporateLevelPresenter;
import com.ef.core.engage.ui.presenters.CorporateLoginPresenter;
import com.ef.core.engage.ui.presenters.CorporateModulePresenter;
import com.ef.core.engage.ui.presenters.CorporateSplashPresenter;
import com.ef.core.engage.ui.presenters.LoginPresenter;
import com.ef.core.engage.ui.presenters.SplashPresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.content.ContentReaderImpl;
import com.ef.engage.domainlayer.content.interfaces.ActivityParser;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;

import dagger.Provides;

import javax.inject.Singleton;

import unnamed.AsrDeserializer;

@dagger.Module(
        overrides = true,
        includes = {EngageProviderModule.class, CorporateFlowProviderModule.class, CorporateTaskProviderModule.class},
        injects = {CorporateDomainErrors.class, BasePresenter.class, CorporateSplashPresenter.class,
                CorporateLoginPresenter.class, CorporateLevelPresenter.class, CorporateLessonPresenter.class,
                CorporateModulePresenter.class, CorporateProgressService.class, SplashPresenter.class,
                LoginPresenter.class}
)
public class CorporateProviderModule {

    @Singleton
    @Provides
    ActivityParser providesActivityParser() {
        // Because the binding is singleton, this single AsrDeserializer lives as long as the
        // graph's one parser.
        return new JsonActivityParser<>(GenericActivityTemplate.class, Asr.class, new AsrDeserializer());
    }

    @Provides
    @Singleton
    ContentReader providesContentReader() {
        // Uses the same GenericActivityTemplate class that the parser is built with.
        return new ContentReaderImpl<>(GenericActivityTemplate.class);
    }

    @Provides
    AbstractDomainErrors providesDomainErrors() {
        // Not @Singleton, so every class that injects AbstractDomainErrors gets its own
        // CorporateDomainErrors.
        return new CorporateDomainErrors();
    }

    @Singleton
    @Provides
    AbstractProgressService providesCorporateProgressService() {
        // Singleton: all injection sites share one CorporateProgressService, including any that
        // inject it through AbstractProgressService.
        return new CorporateProgressService();
    }
}
