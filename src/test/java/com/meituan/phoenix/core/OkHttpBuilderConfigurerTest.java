/*
 * Initialises the phoenix library, then has PhoenixInterceptorFactory.create build for the key
 * "sailor_native_image_config" through an OkHttpBuilderConfigurer wrapping an OkHttp builder. The
 * resulting PhoenixInstance must be appended after interceptors already on the builder, so the
 * caller's own interceptor keeps position 0.
 */
package com.meituan.phoenix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.phoenix.PhoenixInterceptorFactory;
import com.meituan.phoenix.PhoenixManager;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpBuilderConfigurerTest {

    @Test
    public void theImageClientGetsTheKeysFallbackAfterItsOwnInterceptors() {
        PhoenixManager.init(RuntimeEnvironment.getApplication(), "sailor");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A pass-through interceptor added first, so a count of 2 with the built one at index 1
        // proves it went to the end.
        builder.addInterceptor(chain -> chain.proceed(chain.request()));

        Object made = PhoenixInterceptorFactory.create("sailor_native_image_config")
                .build(new OkHttpBuilderConfigurer(builder));

        assertEquals(2, builder.interceptors().size());
        assertTrue(made instanceof PhoenixInstance);
        // Reference equality: the builder holds the very object that build returned.
        assertTrue(builder.interceptors().get(1) == made);
    }
}
