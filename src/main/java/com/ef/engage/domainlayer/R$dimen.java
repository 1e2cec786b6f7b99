/*
 * Integer resource identifiers for two activity margin dimensions.
 */
package com.ef.engage.domainlayer;

public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f0a0020;
    public static final int activity_vertical_margin=0x7f0a005e;
}
