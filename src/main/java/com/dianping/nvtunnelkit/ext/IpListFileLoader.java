/*
 * Emits one ping result per subscription, then completes. A result already held in
 * cache.cachedResult is wrapped and emitted at once. Otherwise the file named by the cache's
 * directory and file name is read under cache.fileLock, Base64-decoded and parsed as JSON into
 * entries and a time. The parsed result, which is empty when reading or parsing fails, is wrapped
 * and stored back under cache.lock before the unwrapped result is emitted.
 */
package com.dianping.nvtunnelkit.ext;

import android.util.Base64;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.utils.BufferUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the cached ping result, loading it from a Base64-encoded JSON file on first use.
 */
public final class IpListFileLoader implements Observable.OnSubscribe<IpPingCache.PingResult> {

    public final IpPingCache cache;

    public IpListFileLoader(IpPingCache cache) {
        this.cache = cache;
    }

    @Override
    public void call(Subscriber<? super IpPingCache.PingResult> subscriber) {
        // Stays null when the file cannot be opened, read or parsed, which leads to an empty
        // result below.
        JSONObject object = null;
        synchronized (cache.lock) {
            if (cache.cachedResult != null) {
                subscriber.onNext(IpPingCache.wrapResult(cache, cache.cachedResult));
                subscriber.onCompleted();
                return;
            }
        }
        synchronized (cache.fileLock) {
            String fileName = cache.getDirectory() + File.separator + cache.getFileName();
            File file = new File(fileName);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] b = new byte[(int) file.length()];
                inputStream.read(b);
                // The file holds Base64 text, and its decoded bytes must form one JSON object.
                object = new JSONObject(new String(Base64.decode(b, Base64.DEFAULT)));
            } catch (IOException | JSONException e) {
                TunnelLogger.logThrowableWithTag(IpPingCache.TAG, e);
            } finally {
                BufferUtils.closeQuietly(inputStream);
            }
        }
        IpPingCache.PingResult result = new IpPingCache.PingResult();
        if (object != null) {
            try {
                // Expected shape is
                // {"list":[{"ip":..,"port":..,"rtt":..,"pingoffset":..}],"time":..}, and each list
                // item becomes one IpPingEntry.
                JSONArray jsonArray = object.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject iObject = jsonArray.getJSONObject(i);
                    String ip = iObject.getString("ip");
                    int port = iObject.getInt("port");
                    int rtt = iObject.getInt("rtt");
                    int offset = iObject.getInt("pingoffset");
                    IpPingCache.IpPingEntry entry = new IpPingCache.IpPingEntry(new InetSocketAddress(ip, port), rtt, offset);
                    result.entries.add(entry);
                }
                result.time = object.getLong("time");
            } catch (JSONException e) {
                // A single missing or mistyped field discards every entry parsed so far and resets
                // time to 0, so a partly read list is never kept.
                result.entries.clear();
                result.time = 0;
                TunnelLogger.logThrowableWithTag(IpPingCache.TAG, e);
            }
        }
        synchronized (cache.lock) {
            // Failed loads are stored as well, as the wrapped empty result.
            cache.cachedResult = IpPingCache.wrapResult(cache, result);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
