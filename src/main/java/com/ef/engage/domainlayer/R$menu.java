/*
 * Holds the integer resource identifier for the main menu resource.
 */
package com.ef.engage.domainlayer;

public final class R$menu {
    public static final int menu_main=0x7f100002;
}
