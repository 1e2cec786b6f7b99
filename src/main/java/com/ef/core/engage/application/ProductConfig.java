/*
 * Holds product-wide constants and factories that EFDroidApp feeds to the domain layer: the
 * product id, the pass and maximum percentages for the graduation engine, the event-processing
 * switch and the provider module.
 */
package com.ef.core.engage.application;

import com.ef.core.engage.execution.modules.CorporateProviderModule;

public final class ProductConfig {
    public static final String PRODUCT_NAME = "corporate";

    public static final int PRODUCT_ID = 2;

    public static final int CR_CATEGORY_ID = 201;

    public static final int CR_SUBCATEGORY_ID = 2170;

    public static final int CR_SUGGESTION_CATEGORY_ID = 113;

    public static final int CR_SUGGESTION_SUBCATEGORY_ID = 857;

    public static boolean isDefaultEventProcessingEnabled() {
        return true;
    }

    public static final int PASS_SCORE_PERCENTAGE = 50;

    public static final int MAX_SCORE_PERCENTAGE = 100;

    /*
     * Product-specific provider module handed to the domain layer.
     */
    public static Object getProviderModule() {
        // A new module object is returned on every call.
        return new CorporateProviderModule();
    }
}
