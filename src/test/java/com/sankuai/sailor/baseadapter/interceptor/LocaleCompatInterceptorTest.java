package com.sankuai.sailor.baseadapter.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleCompatInterceptorTest {

    private static e0 passOn(String url) throws Exception {
        final e0 request = new RetrofitRequest.Builder().url(url).get().build();
        final e0[] passedOn = new e0[1];
        new LocaleCompatInterceptor().intercept(new Interceptor.a_2() {
            @Override
            public e0 request() {
                return request;
            }

            @Override
            public c a(e0 next) {
                passedOn[0] = next;
                return null;
            }
        });
        return passedOn[0];
    }

    @Test
    public void anAddressRequestCarriesTheHongKongLocaleForABareChineseAppLocale() throws Exception {
        SailorInit.registerEnvironment();
        BaselineState.getEnvironment().setAppLocale("zh");

        assertEquals("zh-HK", passOn("https://api.example.com/api/v1/lbs/address/list").header("locale"));
        assertNull(passOn("https://api.example.com/api/v1/order/list").header("locale"));
    }
}
