/*
 * Checks the two location fingerprint bridge methods a web page can call. Without a token the call
 * answers with status fail. With a token, the gzip variant returns the plain fingerprint
 * compressed and then Base64-encoded. call creates the handler registered for a method name, runs
 * it with the given JSON arguments and returns the last answer it posted.
 */
package com.meituan.android.common.locate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationFingerprintJsHandlerTest {

    /**
     * Answers from every call in the test are appended here, and call returns only the newest one.
     */
    private final List<JSONObject> results = new ArrayList<>();

    private JSONObject call(String method, String args) {
        BaseJsHandler handler = JsHandlerFactory.create(method);
        // The bean carries the method name, the JSON arguments and callback id 1; each answer the
        // handler posts is added to results.
        handler.init(new JsBean(method, args, "1"), null, results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    @Test
    public void thePageGetsTheFingerprintOfItsTokenPlainAndGzipped() throws Exception {
        // Initialised before any handler is created from the factory.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        assertEquals("fail", call("location.getLocationFingerprint", "{}").optString("status"));

        String plain = call("location.getLocationFingerprint", "{\"token\":\"pt-1\",\"brief\":true}")
                .getString("fingerprint");
        // With brief set, the test only checks that the plain fingerprint contains hasLocation=.
        assertTrue(plain.contains("hasLocation="));
        String packed = call("location.getLocationFingerprintWithGzip", "{\"token\":\"pt-1\",\"brief\":true}")
                .getString("fingerprint");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Undoes the packing, Base64 first and then gzip; the resulting UTF-8 text must equal the
        // plain fingerprint for the same token.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(packed, Base64.NO_WRAP)))) {
            gzip.transferTo(bytes);
        }
        assertEquals(plain, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
}
