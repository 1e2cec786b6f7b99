/*
 * Parses a version string once into a list of integers and compares two such lists element by
 * element. The static current version is built when the class is first used, so the app object
 * must already be available then.
 */
package com.ef.core.engage.ui.utils;

import com.ef.core.engage.application.EFDroidApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A dotted version number such as "2.10.1", compared number by number ("2.9" is lower than
 * "2.10"; missing parts count as 0, so "2.1" equals "2.1.0"). Text after the leading digits of a
 * part (as in "3-beta") is ignored; a null or empty version is 0.
 */
public class AppVersion {

    /**
     * The version name of the running app.
     */
    public static final AppVersion CURRENT_APP_VERSION = new AppVersion(EFDroidApp.get().getAppVersion());

    private final List<Integer> parts = new ArrayList<>();

    public AppVersion(String version) {
        if (version != null) {
            for (String part : version.trim().split("\\.")) {
                int end = 0;
                while (end < part.length() && Character.isDigit(part.charAt(end))) {
                    end++;
                }
                // A part with no leading digits, such as the single empty part of "" or a part
                // like "beta", becomes 0. A digit run too long for an int makes parseInt throw
                // NumberFormatException.
                parts.add(end == 0 ? 0 : Integer.parseInt(part.substring(0, end)));
            }
        }
    }

    public boolean isLowerThan(AppVersion other) {
        // Example: [2, 9] against [2, 10] reaches i = 1, where 9 < 10 gives true. [2, 1] against
        // [2, 1, 0] finds no difference and gives false.
        int length = Math.max(parts.size(), other.parts.size());
        for (int i = 0; i < length; i++) {
            int mine = i < parts.size() ? parts.get(i) : 0;
            int theirs = i < other.parts.size() ? other.parts.get(i) : 0;
            if (mine != theirs) {
                return mine < theirs;
            }
        }
        return false;
    }
}
