package com.meituan.android.singleton;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** Answers every request with 200 and a JSON body, and keeps what it was sent. */
    private static final class FakeCalls implements RawCall.Factory {
        final List<RetrofitRequest> sent = new ArrayList<>();

        @Override
        public RawCall get(final RetrofitRequest request) {
            sent.add(request);
            return new RawCall() {
                @Override
                public RetrofitRequest request() {
                    return request;
                }

                @Override
                public RawResponse execute() {
                    final byte[] bytes = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
                    ErrorBody body = new ErrorBody() {
                        @Override
                        public String contentType() {
                            return "application/json";
                        }

                        @Override
                        public long contentLength() {
                            return bytes.length;
                        }

                        @Override
                        public InputStream byteStream() {
                            return new ByteArrayInputStream(bytes);
                        }
                    };
                    return new RawResponse(request.url(), 200, "OK",
                            Collections.singletonList(new NameValuePair("Content-Type", "application/json")), body);
                }

                @Override
                public void cancel() {
                }
            };
        }
    }

    @Test
    public void aPostGoesThroughTheCallFactoryWithItsBody() throws IOException {
        FakeCalls calls = new FakeCalls();
        HttpPost post = new HttpPost("https://api.example.test/report");
        post.addHeader("X-Token", "t1");
        post.setEntity(new StringEntity("a=1", "UTF-8"));

        HttpResponse response = new HttpClientAdapter(calls).execute(post);

        RetrofitRequest request = calls.sent.get(0);
        assertEquals("POST", request.method());
        assertEquals("https://api.example.test/report", request.url());
        assertEquals("t1", request.header("X-Token"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.body().writeTo(out);
        assertEquals("a=1", out.toString("UTF-8"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertEquals("application/json", response.getEntity().getContentType().getValue());
        assertEquals("{\"ok\":true}", EntityUtils.toString(response.getEntity()));
    }
}
