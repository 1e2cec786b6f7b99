/*
 * Empty callback type taken by loadContentForActivity; it declares no methods.
 */
package com.ef.core.datalayer.repository;

public interface ContentCallback {

}
