package com.sankuai.sailor.baseadapter.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.oversea.utils.LogoutUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.SailorInit;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessInterceptorTest {
    private static final String BODY = "{\"code\":401}";

    private static String intercept(final String... headers) throws Exception {
        final RetrofitRequest request = new RetrofitRequest.Builder().url("https://api.example.com/api/v1/order/list").get().build();
        c response = new BusinessInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse proceed(RetrofitRequest next) {
                byte[] body = BODY.getBytes();
                c.a_2 builder = new c.a_2().h(next.url()).d(200).f("OK");
                for (int i = 0; i + 1 < headers.length; i += 2) {
                    builder.a(headers[i], headers[i + 1]);
                }
                return RawResponse.of(builder.b(m0.f(body.length, new ByteArrayInputStream(body), "application/json")).c());
            }
        });
        return response.body().string();
    }

    @Test
    public void anAuthErrorThatPassportsStandardCheckAnsweredStartsNoSecondLogout() throws Exception {
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());

        LogoutUtils.getInstance().setCallerInfo(null);
        assertEquals(BODY, intercept("mtcp-error-code", "401"));
        assertNull(LogoutUtils.getInstance().getCallerInfo());

        assertEquals(BODY, intercept());
        assertNotNull(LogoutUtils.getInstance().getCallerInfo());
    }
}
