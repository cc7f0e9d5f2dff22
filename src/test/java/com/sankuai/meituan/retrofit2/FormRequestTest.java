/*
 * Sends EmailApi.checkEmail through a client whose transport is the recording
 * RetrofitCallTest.Transport, then inspects the one captured request. It checks the POST method,
 * the check path under the base URL, the Accept-Charset header, and a form-urlencoded body whose
 * exact bytes are compared.
 */
package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.passport.oversea.network.api.EmailApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormRequestTest {

    @Test
    public void anEmailCheckPostsItsFieldsAsAFormUnderTheBaseUrlWithTheMethodsHeaders() throws IOException {
        RetrofitCallTest.Transport transport = new RetrofitCallTest.Transport(200, "{}");
        o0 client = new o0.e().e("https://passport.test/api/emaillogin/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d()).f();
        // LinkedHashMap keeps insertion order, so the encoded body lists email before token_id, as
        // the exact string compare needs.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("email", "a+b@c.test");
        // These values test the encoding: + becomes %2B, @ becomes %40 and a space becomes +.
        fields.put("token_id", "t 1");
        fields.put("request_code", null);

        client.e(EmailApi.class).checkEmail(fields).execute();

        RetrofitRequest sent = transport.seen.get(0);
        assertEquals("POST", sent.method());
        // The base URL ends with a slash, and the sent URL keeps the whole base path with check
        // appended after it.
        assertEquals("https://passport.test/api/emaillogin/v1/check", sent.url());
        assertEquals("UTF-8", sent.header("Accept-Charset"));
        assertEquals("application/x-www-form-urlencoded", sent.body().contentType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.body().writeTo(out);
        // a field without a value is left out
        assertEquals("email=a%2Bb%40c.test&token_id=t+1", out.toString("UTF-8"));
    }
}
