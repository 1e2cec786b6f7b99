package com.ef.engage.domainlayer.content.interfaces;

import java.io.InputStream;

/**
 * Source of raw activity data: template streams looked up by path and blurb translations looked up
 * by numeric id and language code.
 */
public interface ActivityDataProvider {

    /**
     * Obtains a stream to the JSON template object.
     * @param path Path to the template.
     * @return Open stream with the template data.
     */
    InputStream openTemplateStream(String path);

    /**
     * Obtains the translation for the blurb id in the given language.
     * @param id Id of the blurb.
     * @param languageCode Code of the desired translation.
     * @return Blurb translation.
     */
    String getBlurbTranslation(int id, String languageCode);

}
