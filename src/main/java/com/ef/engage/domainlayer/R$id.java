/*
 * Holds the integer view identifier for the settings action.
 */
package com.ef.engage.domainlayer;

public final class R$id {
    public static final int action_settings=0x7f0f0283;
}
