/*
 * Caches string responses on disk through OkHttp's DiskLruCache in the app's external cache
 * directory, with one shared "time" file that records when the last entry was written. setRequest
 * must run first: it looks up the request key and, when the entry is missing or expired, opens an
 * editor and clears the snapshot so hasCache reports false. setCacheResponse then writes through
 * that editor, commits, stamps the time and closes the cache, while getCacheResponse reads the
 * snapshot back as UTF-8.
 */
package com.zhy.http.okhttp.callback;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.zhy.http.okhttp.cache.Cache;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.File;
import java.io.IOException;

import kotlin.text.Charsets;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.Sink;
import okio.Source;

/**
 * String缓存回调
 */
public abstract class StringCacheCallback extends StringCallback implements Cache<String> {
    // 缓存保存有限时间
    long mCacheTime;
    DiskLruCache lruCache;
    DiskLruCache.Editor edit;
    DiskLruCache.Snapshot snapshot;
    File saveTime;

    /**
     * cacheTime is in milliseconds, because setRequest adds it to the stored
     * System.currentTimeMillis value.
     */
    public StringCacheCallback(long cacheTime) {
        mCacheTime = cacheTime;

        //创建缓存资源
        String bascPath = PathUtils.getExternalAppCachePath();

        File file = new File(bascPath, "sm_http_cache");
        // 保证这个路径一定是目录
        if (!FileUtils.isDir(file)) {
            // A plain file at this path would block directory creation, so it is removed first.
            FileUtils.delete(file);
        }

        //保证目录一定存在
        FileUtils.createOrExistsDir(file);

        // App version 1, one value per entry (read and written at index 0), 10 MiB maximum size.
        lruCache = new DiskLruCache(FileSystem.SYSTEM,
                file, 1, 1, 10 * 1024 * 1024,
                TaskRunner.INSTANCE);

        //存放缓存保存时间，注意只能存放一个文件的信息
        saveTime = new File(lruCache.getDirectory(), "time");
    }

    @Override
    public boolean hasCache() {
        return snapshot != null;
    }

    @Override
    public void setCacheResponse(String response) {
        Buffer buffer = new Buffer();
        buffer.writeString(response, Charsets.UTF_8);

        try {
            // Relies on the editor opened by setRequest for this key.
            Sink sink = edit.newSink(0);
            buffer.readAll(sink);
            sink.close();
            edit.commit();
            // The timestamp is written only after the commit succeeds.
            FileIOUtils.writeFileFromString(saveTime, System.currentTimeMillis() + "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        CloseUtils.closeIOQuietly(lruCache);
    }

    @Override
    public String getCacheResponse() {
        if (snapshot == null) {
            return null;
        }

        Buffer buffer = new Buffer();
        try (Source source = snapshot.getSource(0)) {
            buffer.writeAll(source);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return buffer.readString(Charsets.UTF_8);
    }

    @Override
    public void setRequest(OkHttpRequest request) {
        try {
            String key = request.getKey().toLowerCase();
            snapshot = lruCache.get(key);

            // If the time file is missing or unparsable this stays 0, so any entry counts as
            // expired.
            Long saveTimeMill = 0L;
            try {
                saveTimeMill = Long.parseLong(FileIOUtils.readFile2String(saveTime)) + mCacheTime;
            } catch (Exception ignore) {
            }

            // Example: saved at 1000 with cacheTime 500 gives 1500, so a call at 1501 reopens the
            // entry for writing.
            if (snapshot == null || System.currentTimeMillis() > saveTimeMill) {
                //TODO 简单实现，这里没有相同的缓存
                CloseUtils.closeIOQuietly(snapshot);
                edit = lruCache.edit(key);
                snapshot = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
