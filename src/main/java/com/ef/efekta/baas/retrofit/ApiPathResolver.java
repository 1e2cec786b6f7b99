/*
 * Holds one shared API base URL and turns relative paths into absolute URLs by prefixing it;
 * setApiBase must run before getApiUrl.
 */
package com.ef.efekta.baas.retrofit;

public class ApiPathResolver {
	private String apiBase;

	public void setApiBase(String url) {
		this.apiBase = url;
	}

	private static ApiPathResolver INSTANCE;

	public static ApiPathResolver getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ApiPathResolver();
		}
		return INSTANCE;
	}

	public String getApiBase() {
		return apiBase;
	}

	public String getApiUrl(String path) {
		String result = path;
		// A path starting with "http" (which includes "https") is returned unchanged; otherwise
		// one slash is added between base and path when needed, so "v1/x" becomes base + "/v1/x".
		if (!result.startsWith("http")) {
			if (result.startsWith("/")) {
				result = apiBase + result;
			} else {
				result = apiBase + "/" + result;
			}
		}
		return result;
	}

	public String getApiUrl(String path, String params) {
		return getApiUrl(path + "?" + params);
	}
}
