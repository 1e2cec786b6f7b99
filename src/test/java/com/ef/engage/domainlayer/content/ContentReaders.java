/*
 * Reads ContentResourceProviderImpl's contentReaderImpl field from the same package, so tests can
 * call the ContentReader directly.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.model.Courseware;

/**
 * The domain graph's ContentReader, reached through the courseware's resource provider. The app's
 * UI sets its language after login (LoginPresenter); tests built from the domain modules alone do
 * that step through this.
 */
public final class ContentReaders {

    private ContentReaders() {
    }

    public static ContentReader of(Courseware courseware) {
        // The cast expects a ContentResourceProviderImpl; any other provider type throws
        // ClassCastException here.
        return ((ContentResourceProviderImpl) courseware.getContentResourceProvider()).contentReaderImpl;
    }
}
