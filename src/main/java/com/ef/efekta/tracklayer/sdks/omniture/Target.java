/*
 * Interface declaring no methods; TrackImpl holds one through getTarget.
 */
package com.ef.efekta.tracklayer.sdks.omniture;

public interface Target {
}
