package com.ef.engage.domainlayer.execution.exceptions;

/**
 * The Class LanguageNotInitialized.
 */
public class LanguageNotInitialized extends Exception {

    /**
     * Instantiates a new language not initialized.
     */
    public LanguageNotInitialized() {
        // Delegates to the message constructor, so every instance built without arguments carries
        // the same fixed message.
        this("Language not initialized");
    }

    /**
     * Instantiates a new language not initialized.
     *
     * @param detailMessage
     *            the detail message
     */
    public LanguageNotInitialized(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Instantiates a new language not initialized.
     *
     * @param detailMessage
     *            the detail message
     * @param throwable
     *            the throwable
     */
    public LanguageNotInitialized(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
