/*
 * Changes the app language and loads blurb files by running workflows through the inherited
 * workflow provider. Translation and language queries are answered by the injected localisation
 * utilities. Both flows come through lazy bindings, so each call reuses one cached flow,
 * overwriting its data and tag before initialising it.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class LocalizationService extends BaseProvider implements AbstractLocalizationService {

	@Inject	@Named("languageChangeFlow") protected Lazy<Flow> languageChangeFlow;
	/**
	 * One flow serves both application start and blurb loading; only the tag set before each run
	 * tells the two apart.
	 */
	@Inject	@Named("getLocalBlurbFlow") protected Lazy<Flow> getLocalBlurbFlow;
	@Inject protected AbstractLocalizationUtilities localizationUtilities;

	public LocalizationService() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public void changeCurrentLanguage(Language language) {
		// The Language object itself is stored under the culture-code key, not a code string.
		languageChangeFlow.get().getData().put("currentCultureCode", language);
		languageChangeFlow.get().setTag(FlowConstants.CHANGE_LANGUAGE.getFlowId());
		try {
			// The plain listener is passed, with no event bound to the tag beforehand.
			workflowProvider.execute(languageChangeFlow.get().init(), domainListener);
		} catch (WorkflowNotInitialisedException e) {
			e.printStackTrace();
			// On either failure the listener gets a Boolean result carrying error 30004 under the
			// language-change tag.
			domainListener.onEventFailed(languageChangeFlow.get().getTag(),
					new TaskResult<Boolean>().setError(30004));
		} catch (WorkflowLifecycleException e) {
			e.printStackTrace();
			domainListener.onEventFailed(languageChangeFlow.get().getTag(),
					new TaskResult<Boolean>().setError(30004));
		}
	}

	@Override
	public void initialiseApplication(String blurbPath) {
		try {
			getLocalBlurbFlow.get().getData().put("blurbfile", blurbPath);
			getLocalBlurbFlow.get().setTag(FlowConstants.APP_INIT.getFlowId());
			// Unlike a language change, a failure here is only printed and no listener is told.
			workflowProvider.execute(getLocalBlurbFlow.get().init(), domainListener);
		} catch (WorkflowNotInitialisedException e) {
			e.printStackTrace();
		} catch (WorkflowLifecycleException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void loadLocalBlurbs(String blurbPath) {

		try {
			getLocalBlurbFlow.get().getData().put("blurbfile", blurbPath);
			// Same flow and blurb key as application start, only tagged as loading blurbs, so the
			// two runs report under different tags.
			getLocalBlurbFlow.get().setTag(FlowConstants.LOAD_APPLICATION_BLURBS.getFlowId());
			workflowProvider.execute(getLocalBlurbFlow.get().init(), domainListener);
		} catch (WorkflowNotInitialisedException e) {
			e.printStackTrace();
		} catch (WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getTranslation(Language language, String blurbId) {
		// Translation lookups go straight to the utilities, with no workflow run involved.
		return localizationUtilities.getTranslation(language, blurbId);
	}

	@Override
	public String getStaticTranslation(String blurbId) {
		return localizationUtilities.getStaticTranslation(blurbId);
	}

	@Override
	public String getGenericTranslation(Language language, String blurbId) {
		return localizationUtilities.getGenericTranslation(language, blurbId);
	}

	@Override
	public List<Language> getLanguages() {
		return localizationUtilities.getLanguages();
	}
}
