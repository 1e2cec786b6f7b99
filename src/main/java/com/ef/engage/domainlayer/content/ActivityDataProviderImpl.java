/*
 * Serves activity templates and blurb translations by delegating to an injected IDataProvider,
 * which the constructor fills from the domain graph before any method runs.
 */
package com.ef.engage.domainlayer.content;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.io.InputStream;

import javax.inject.Inject;

// Supplies activity templates and blurb translations from the data provider
public class ActivityDataProviderImpl implements ActivityDataProvider {
    @Inject
    protected IDataProvider dataProvider;

    public ActivityDataProviderImpl() {
        // Inject dependencies
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public InputStream openTemplateStream(String activityId) {
    // The id arrives as a string key and must parse as an int, else NumberFormatException; "42"
    // fetches template 42.
    return dataProvider.getActivityTemplate(Integer.parseInt(activityId)).toInputStream();
  }

    @Override
    public String getBlurbTranslation(int id, String lang) {
        return dataProvider.getBlurbTranslation(id, lang);
    }
}
