// Stand-in for the sign-in/analytics SDK's utility class (not available here): two plain helpers.
package com.facebook.internal;

/**
 * String and object helpers.
 */
public final class bl {

    private bl() {
    }

    /**
     * True for null or an empty string.
     */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean a(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
