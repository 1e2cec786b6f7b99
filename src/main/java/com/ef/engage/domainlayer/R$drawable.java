/*
 * Holds the integer resource identifier for the launcher icon drawable.
 */
package com.ef.engage.domainlayer;

public final class R$drawable {
    public static final int ic_launcher=0x7f0200c6;
}
