package com.ef.engage.domainlayer.content.interfaces;

import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;

import unnamed.ContentParser;

/**
 * A content parser that also needs a blurb dictionary, so that translation markers in the content
 * can be resolved while parsing.
 */
public interface ActivityParser<BaseT> extends ContentParser<BaseT> {

    /**
     * Sets the blurb dictionary for translations.
     * @param dictionary Dictionary with the translations.
     */
    void setBlurbDictionary(JsonActivityParser.BlurbDict dictionary);

}
