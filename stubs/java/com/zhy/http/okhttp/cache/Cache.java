// Stand-in for the okhttputils variant's Cache, not served here (see the class comment).
package com.zhy.http.okhttp.cache;

import com.zhy.http.okhttp.request.OkHttpRequest;

/**
 * Stand-in for the okhttputils variant's Cache (not served here): a callback that keeps the
 * response of a request, of type T, under that request's key.
 */
public interface Cache<T> {

    /** True when a response is kept for the request last given to setRequest. */
    boolean hasCache();

    /** Keeps the response for the request last given to setRequest. */
    void setCacheResponse(T response);

    /** The response kept for the request last given to setRequest, or null. */
    T getCacheResponse();

    /** Chooses the request whose response is read or written. */
    void setRequest(OkHttpRequest request);
}
