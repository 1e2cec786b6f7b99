/*
 * Empty implementation of Target, with no fields or methods.
 */
package com.ef.efekta.tracklayer.sdks.omniture;

public class TargetImpl implements Target {
}
