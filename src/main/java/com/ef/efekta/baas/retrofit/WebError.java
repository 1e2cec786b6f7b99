/*
 * Contract for error objects that expose a numeric code, metadata and a description.
 */
package com.ef.efekta.baas.retrofit;

import com.ef.efekta.baas.retrofit.model.response.ErrorMetaDataDTO;

public interface WebError {
	public int getErrorCode();
	public ErrorMetaDataDTO getErrorMetaData();
	public String getErrorDescription();
}
