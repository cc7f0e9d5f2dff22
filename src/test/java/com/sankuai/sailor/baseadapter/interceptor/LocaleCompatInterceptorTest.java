package com.sankuai.sailor.baseadapter.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.rallavik.android.i18n.MLocale;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.RecordingChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleCompatInterceptorTest {

    private static e0 passOn(String url) throws Exception {
        RecordingChain chain = new RecordingChain(new RetrofitRequest.Builder().url(url).get().build());
        new LocaleCompatInterceptor().intercept(chain);
        return chain.passedOn;
    }

    @Test
    public void anAddressRequestCarriesTheHongKongLocaleForABareChineseAppLocale() throws Exception {
        SailorInit.registerEnvironment();
        MLocale before = MLocale.currentLocale;
        MLocale.currentLocale = new MLocale("zh");
        try {
            assertEquals("zh-HK", passOn("https://api.example.com/api/v1/lbs/address/list").header("locale"));
            assertNull(passOn("https://api.example.com/api/v1/order/list").header("locale"));
        } finally {
            MLocale.currentLocale = before;
        }
    }
}
