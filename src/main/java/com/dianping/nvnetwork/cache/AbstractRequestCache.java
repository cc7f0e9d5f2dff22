/*
 * Caches HTTP responses in a CacheStore, keyed by the request's cache key or by its URL when that
 * key is empty. put stores the body, the current time and the headers as JSON. exec queries the
 * store when subscribed and passes the entry, which may be null, to the subclass's toResponse. A
 * found entry that converts to an unsuccessful response is deleted.
 */
package com.dianping.nvnetwork.cache;

import android.text.TextUtils;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class AbstractRequestCache implements RequestCache {
    public final CacheStore store;

    public AbstractRequestCache(CacheStore cacheStore) {
        this.store = cacheStore;
    }

    /**
     * Keys are lowercased, so "Content-Type" and "content-type" become one JSON field, and the
     * later entry wins. A JSONException ends the loop, and the fields added so far are still
     * returned. Keys that are not Strings throw ClassCastException.
     */
    public static String mapToJson(HashMap hashMap) {
        if (hashMap == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                jSONObject.put(((String) entry.getKey()).toLowerCase(), entry.getValue());
            }
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }

    /**
     * Every value comes back as a String through getString. Malformed JSON is rethrown unchecked
     * as a RuntimeException, and a null input returns null.
     */
    public static HashMap jsonToMap(String str) {
        if (str == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        try {
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.getString(next));
            }
            return hashMap;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public final int saveEntry(CacheEntry entry) {
        return this.store.insert(entry);
    }

    @Override
    public final rx.Observable<HttpResponse2> exec(final Request request) {
        return rx.Observable.create(new Observable.OnSubscribe<CacheEntry>() {
            @Override
            public void call(Subscriber<? super CacheEntry> subscriber) {
                String key;
                // evictEntry and put use the same key fallback, so stored, queried and deleted
                // entries line up.
                if (TextUtils.isEmpty(request.cacheKey())) {
                    key = request.url();
                } else {
                    key = request.cacheKey();
                }
                subscriber.onNext(AbstractRequestCache.this.store.query(key));
                subscriber.onCompleted();
            }
        }).map(new Func1<CacheEntry, HttpResponse2>() {
            @Override
            public HttpResponse2 call(CacheEntry entry) {
                AbstractRequestCache abstractRequestCache = AbstractRequestCache.this;
                Request request2 = request;
                HttpResponse2 response2 = abstractRequestCache.toResponse(request2, entry);
                // toResponse also receives a null entry on a miss. Only an existing entry that
                // gives an unsuccessful response is evicted, so it is not read again on the next
                // exec.
                if (entry != null && !response2.isSuccess()) {
                    abstractRequestCache.evictEntry(request2);
                }
                return response2;
            }
        });
    }

    public final void evictEntry(Request request) {
        String key;
        if (TextUtils.isEmpty(request.cacheKey())) {
            key = request.url();
        } else {
            key = request.cacheKey();
        }
        this.store.delete(key);
    }

    public abstract HttpResponse2 toResponse(Request request, CacheEntry entry);

    @Override
    public boolean put(Request request, HttpResponse2 httpResponse2) {
        String key;
        // A response without a result is never cached.
        if (request == null || httpResponse2 == null || httpResponse2.result() == null) {
            return false;
        }
        if (TextUtils.isEmpty(request.cacheKey())) {
            key = request.url();
        } else {
            key = request.cacheKey();
        }
        // The store's insert return value is read as a count, and anything zero or below counts as
        // failure.
        if (this.store.insert(new CacheEntry(key, httpResponse2.result(), System.currentTimeMillis(), mapToJson(httpResponse2.headers()))) <= 0) {
            return false;
        }
        return true;
    }
}
