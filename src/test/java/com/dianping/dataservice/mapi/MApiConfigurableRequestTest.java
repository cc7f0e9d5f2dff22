/*
 * Checks the request hook of a GET MApiConfigurableRequest. With a config set through
 * setMrnConfig, process returns whatever that config returns; with none, process hands back the
 * very request it was given.
 */
package com.dianping.dataservice.mapi;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.cache.CacheType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MApiConfigurableRequestTest {

    @Test
    public void hookSendsThePagesRewriteInPlaceOfDefaultSigning() {
        MApiConfigurableRequest<Object> mapiRequest = MApiConfigurableRequest.newGet("https://m.api.example/shop/list", CacheType.DISABLED);
        Request original = new Request.Builder().url("https://m.api.example/shop/list").method("GET").build();
        Request rewritten = new Request.Builder().url("https://m.api.example/shop/list?page=2").method("GET").build();
        // The config ignores its input and always returns rewritten, so assertSame proves the
        // hook's result comes from the config.
        mapiRequest.setMrnConfig(request -> rewritten);

        assertSame(rewritten, mapiRequest.getRequestHook().process(original));
    }

    @Test
    public void withoutPageConfigTheSignedRequestGoesOut() {
        MApiConfigurableRequest<Object> mapiRequest = MApiConfigurableRequest.newGet("https://m.api.example/shop/list", CacheType.DISABLED);
        Request original = new Request.Builder().url("https://m.api.example/shop/list").method("GET").build();

        // assertSame rather than assertEquals, because the hook must pass the same instance
        // through, not a rebuilt copy.
        assertSame(original, mapiRequest.getRequestHook().process(original));
    }
}
