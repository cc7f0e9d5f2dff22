/*
 * Exercises the default response cache. Only a 200 answer with a body is stored. A later request
 * sharing the cache key is served from it even when its URL differs. An entry stamped ten minutes
 * ago fails under the NORMAL type and is removed from the store.
 */
package com.dianping.nvnetwork.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultCacheServiceTest {

    @Test
    public void aStoredAnswerServesItsCacheKeyUntilItIsStaleThenItIsDropped() {
        DefaultCacheService cache = new DefaultCacheService(RuntimeEnvironment.getApplication());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Request list = request("https://api.example/list?page=1", "list", CacheType.NORMAL);
        assertTrue(cache.put(list, new HttpResponse2.Builder().statusCode(200)
                .result("{}".getBytes(StandardCharsets.UTF_8)).headers(headers).build()));
        // A 204 with no body is rejected, so the stored 200 stays in place.
        assertFalse(cache.put(list, new HttpResponse2.Builder().statusCode(204).build()));

        // Only the page number differs from the stored request; the shared cache key "list" is
        // what makes this a hit.
        HttpResponse2 hit = cache.exec(request("https://api.example/list?page=2", "list", CacheType.NORMAL))
                .toBlocking().first();
        assertTrue(hit.isCache());
        assertEquals(200, hit.statusCode());
        assertEquals("{}", new String(hit.result(), StandardCharsets.UTF_8));
        // The header was stored as Content-Type but is still found under the lower-case name.
        assertEquals("application/json", hit.headers().get("content-type"));

        String url = "https://api.example/config";
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60 * 1000L;
        // Written straight into the store with a timestamp ten minutes back, bypassing put.
        cache.saveEntry(new CacheEntry(url, new byte[]{1}, tenMinutesAgo, null));
        assertFalse(cache.exec(request(url, null, CacheType.NORMAL)).toBlocking().first().isSuccess());
        // The stale read also deletes the entry, so a direct query finds nothing.
        assertNull(cache.store.query(url));
        cache.store.close();
    }

    private static Request request(String url, String cacheKey, CacheType type) {
        return new Request.Builder().url(url).method("GET").cacheKey(cacheKey).cacheType(type).build();
    }
}
