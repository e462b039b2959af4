// Stand-in for okhttputils' StringCallback, not served here (see the class comment).
package com.zhy.http.okhttp.callback;

/**
 * Stand-in for okhttputils' StringCallback (not served here): the base of StringCacheCallback, a
 * callback that takes a String response. No request in this app goes through it, so it declares
 * nothing of its own.
 */
public abstract class StringCallback {
}
