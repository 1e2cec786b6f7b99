/*
 * Builds the pieces of the forgot-password web request: the host from the secure hostname passed
 * through Utils.parsingUrlSheme, a fixed page path, and query parameters.
 */
package com.ef.core.engage.ui.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.HostConfig;

public class WebViewUtils {
    public static String getForgetPasswordHost() {
        return Utils.parsingUrlSheme(HostConfig.getInstance().getSecureHostname());
    }

    public static String getForgetPasswordPath() {
        return "/partner/corp/password.aspx";
    }

    public static Map<String, String> getParameter(Context context, String paramContent) {
        Map<String, String> params = new HashMap<>();
        // Adds the language code mapped from assets for paramContent, plus a fixed source=mobile
        // entry.
        params.put("lng", Utils.getLanguageCodeMappedFromAsset(context, paramContent));
        params.put("source", "mobile");
        return params;
    }
}
