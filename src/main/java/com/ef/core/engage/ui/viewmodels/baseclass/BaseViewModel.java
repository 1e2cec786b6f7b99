package com.ef.core.engage.ui.viewmodels.baseclass;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.io.File;

/**
 * Base view model {@link BaseViewModel} giving view models access to the domain provider
 * for translations and downloaded files.
 */
public class BaseViewModel {
    protected AbstractDomainProvider domainProvider;
    /**
     * A single space, not an empty string.
     */
    protected final String STRING_BLANK = " ";
    public BaseViewModel() {
        // The domain provider is taken from the application when the view model is built, so the
        // application must be set up first.
        this.domainProvider = EFDroidApp.get().getDomainProvider();
    }
    /**
     * Gets blurb translation by original text
     */
    protected String getBlurbTranslation(String blurb) {
        // Translations follow the current language at the time of the call.
        final Language language = domainProvider.getCurrentLanguage();
        return domainProvider.getLocalizationService().getTranslation(language, blurb);
    }

    /**
     * Gets application related translation by application blurbs.
     */
    public String getStaticBlurbTranslation(ApplicationBlurbs blurbs) {
        return domainProvider.getLocalizationService().getStaticTranslation(blurbs.getBlurbIdString());
    }

    /**
     * Gets down loaded file.
     */
    public File getDownLoadedFile(String url) {
        // Looks the url up in the download cache.
        return domainProvider.getDownloadService().getDownloadCache().getFile(url);
    }
}
