/*
 * Checks that the adapter turns an Apache HttpPost into a request on the given call factory and
 * turns the reply back into an HttpResponse. The recording transport answers 200 with a JSON body
 * and keeps each request it sees. The test compares method, URL, header and body bytes, then the
 * status, content type and body of the response.
 */
package com.meituan.android.singleton;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.meituan.retrofit2.RetrofitCallTest;
import com.sankuai.meituan.retrofit2.RetrofitRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientAdapterTest {

    @Test
    public void aPostGoesThroughTheCallFactoryWithItsBody() throws IOException {
        RetrofitCallTest.Transport calls = new RetrofitCallTest.Transport(200, "{\"ok\":true}");
        HttpPost post = new HttpPost("https://api.example.test/report");
        post.addHeader("X-Token", "t1");
        post.setEntity(new StringEntity("a=1", "UTF-8"));

        HttpResponse response = new HttpClientAdapter(calls).execute(post);

        // The single POST is the first request the transport recorded.
        RetrofitRequest request = calls.seen.get(0);
        assertEquals("POST", request.method());
        assertEquals("https://api.example.test/report", request.url());
        assertEquals("t1", request.header("X-Token"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.body().writeTo(out);
        // The entity's bytes are expected unchanged, a=1 in UTF-8.
        assertEquals("a=1", out.toString("UTF-8"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        // The reply's content type is expected as application/json, with no charset suffix.
        assertEquals("application/json", response.getEntity().getContentType().getValue());
        assertEquals("{\"ok\":true}", EntityUtils.toString(response.getEntity()));
    }
}
