/*
 * Holds the integer resource identifier for the launcher icon mipmap.
 */
package com.ef.engage.domainlayer;

public final class R$mipmap {
    public static final int ic_launcher=0x7f030000;
}
