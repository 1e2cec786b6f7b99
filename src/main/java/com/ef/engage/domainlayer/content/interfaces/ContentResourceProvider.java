package com.ef.engage.domainlayer.content.interfaces;

import java.util.Collection;

/**
 * Turns a collection of content resource ids into the URLs of those resources.
 */
public interface ContentResourceProvider {

    /**
     * Obtains the URLs for the content resources.
     * @param ids Ids of the content resources.
     * @return URLs of the content resources.
     */
    Iterable<String> getResources(Collection<Integer> ids);

}
