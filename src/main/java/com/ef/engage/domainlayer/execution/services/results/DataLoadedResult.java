/*
 * Adds a typed data payload and an integer tag to the base result. The static factory builds a
 * successful result carrying data, while the constructors set the success flag and optionally the
 * error object.
 */
package com.ef.engage.domainlayer.execution.services.results;

import unnamed.ErrorObject;

public class DataLoadedResult<T> extends BaseResult {

    private T data;
    private int tag;

    public int getTag() {
        return tag;
    }

    /**
     * Returns this instance so the tag can be set in the same expression that builds the result.
     */
    public DataLoadedResult<T> setTag(int tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Leaves the error object unset; only the two-argument constructor fills it.
     */
    public DataLoadedResult( boolean isSuccess){
        setSuccessful( isSuccess );
    }

    public DataLoadedResult( boolean isSuccess, ErrorObject errorInfo){
        setSuccessful( isSuccess );
        setErrorInfo(errorInfo);
    }

    /**
     * Marks the result successful before storing the data, so callers get a ready success result
     * in one call.
     */
    public static<T> DataLoadedResult<T> createResult(final T data){
        DataLoadedResult<T> result = new DataLoadedResult<>(true);
        result.setData(data);
        return result;
    }

    public void setData(T data){
        this.data = data;
    }

    public T getData() {
        return data;
    }

}
