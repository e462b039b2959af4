// Stand-in for the okhttputils variant's OkHttpRequest, not served here (see the class comment).
package com.zhy.http.okhttp.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the okhttputils variant's OkHttpRequest (not served here): a request to a url, with
 * the key its response is cached under.
 */
public class OkHttpRequest {

    private final String url;

    public OkHttpRequest(String url) {
        this.url = url;
    }

    /**
     * The MD5 of the url in lowercase hex: the same url gives the same key, and the key is one
     * DiskLruCache accepts (it allows only a-z, 0-9, '_' and '-').
     */
    public String getKey() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
