package com.ef.engage.domainlayer.content.interfaces;

import java.util.Collection;

/**
 * Reads content of type T in the currently set language. Activities are addressed by integer id,
 * and resources are resolved from a collection of ids.
 */
public interface ContentReader<T> {

    /**
     * Sets the language for the content reader.
     * @param language New language to apply.
     */
    void setLanguage(String language);

    /**
     * Reads a specific activity template.
     * @param id Id of the activity.
     * @return Loaded entity.
     */
    T readActivityTemplate(int id);

    /**
     * Obtains the URLs of the requested resources.
     * @param ids Ids of the resources.
     * @return URLs of the files.
     */
    Iterable<String> readResourceUrls(Collection<Integer> ids);

}
