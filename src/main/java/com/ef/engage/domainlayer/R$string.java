/*
 * Integer identifiers for four string resources, one constant per entry.
 */
package com.ef.engage.domainlayer;

public final class R$string {
    public static final int action_settings=0x7f09004e;
    public static final int app_name=0x7f09004f;
    public static final int hello_world=0x7f090068;
    public static final int network_error=0x7f090081;
}
