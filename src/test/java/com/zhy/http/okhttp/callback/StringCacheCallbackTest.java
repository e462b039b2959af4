/*
 * Checks that StringCacheCallback keeps a response per request URL and gives it back only while it
 * is younger than the callback's cache time. External storage is mounted before each test so the
 * cache can be used.
 */
package com.zhy.http.okhttp.callback;

import android.os.Environment;

import com.minetra.dailypunch.AppTest;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringCacheCallbackTest extends AppTest {

    private static StringCacheCallback open(long cacheTime, String url) {
        StringCacheCallback callback = new StringCacheCallback(cacheTime) {
        };
        callback.setRequest(new OkHttpRequest(url));
        return callback;
    }

    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aCachedResponseIsReadBackUntilItsTimeRunsOut() throws Exception {
        StringCacheCallback first = open(60_000, "http://host/Quotes?page=1");
        assertFalse(first.hasCache());
        first.setCacheResponse("{\"quote\":\"早起\"}");

        StringCacheCallback again = open(60_000, "http://host/Quotes?page=1");
        assertTrue(again.hasCache());
        assertEquals("{\"quote\":\"早起\"}", again.getCacheResponse());
        assertFalse(open(60_000, "http://host/Quotes?page=2").hasCache());

        Thread.sleep(30);
        // By now the entry is at least 30 ms old, beyond this 10 ms cache time, so it counts as
        // absent. Writing again replaces it for every later reader of the URL.
        StringCacheCallback late = open(10, "http://host/Quotes?page=1");
        assertFalse(late.hasCache());
        late.setCacheResponse("新");
        assertEquals("新", open(60_000, "http://host/Quotes?page=1").getCacheResponse());
    }
}
