/*
 * Empty implementation of AudienceManager, adding no state or behavior.
 */
package com.ef.efekta.tracklayer.sdks.omniture;

public class AudienceManagerImpl implements AudienceManager {
}
