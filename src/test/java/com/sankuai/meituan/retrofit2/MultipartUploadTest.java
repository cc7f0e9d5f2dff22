/*
 * Sends one multipart file part through the upload interface's RxJava call and checks both the
 * parsed result and the raw request. The request must be a POST to the full URL given as an
 * argument, with a multipart/form-data content type carrying a boundary. The body must be laid out
 * delimiter by delimiter, and its declared length must equal the bytes it writes.
 */
package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.HuaweiUploadApi;
import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.HuaweiUploadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipartUploadTest {

    @Test
    public void anImageUploadPostsTheFileAsAMultipartFormPart() throws IOException {
        // The JSON reply fills the upload result, and the assertion below reads its message field.
        RetrofitCallTest.Transport transport = new RetrofitCallTest.Transport(200, "{\"code\":0,\"message\":\"ok\"}");
        o0 client = new o0.e().e("https://api.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .a(com.sankuai.meituan.retrofit2.adapter.rxjava.e.d()).f();
        MultipartBody.Part file = MultipartBody.Part.createFormData("fileData", "a.jpg",
                new BytesRequestBody("image/jpeg", "JPEG".getBytes(StandardCharsets.UTF_8)));

        // The full URL passed as an argument replaces the client's base URL, as the URL assertion
        // shows. toBlocking().single() waits for the one emitted result.
        HuaweiUploadResult result = client.e(HuaweiUploadApi.class)
                .uploadImg("https://obs.test/imageupload/v1.0/courier/upload", file).toBlocking().single();

        assertEquals("ok", result.message);
        RetrofitRequest sent = transport.seen.get(0);
        assertEquals("POST", sent.method());
        assertEquals("https://obs.test/imageupload/v1.0/courier/upload", sent.url());
        String contentType = sent.body().contentType();
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // The boundary is cut out of the content type so the expected body can be rebuilt with
        // whatever boundary the request used.
        String boundary = contentType.substring("multipart/form-data; boundary=".length());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.body().writeTo(out);
        // Expected layout, with each line ending in CRLF: the opening delimiter,
        // Content-Disposition with the name and filename, the part's Content-Type, a blank line,
        // the four data bytes, and then the closing delimiter ending in --.
        assertEquals("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"fileData\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n"
                + "JPEG\r\n"
                + "--" + boundary + "--\r\n", out.toString("UTF-8"));
        // The declared length must count exactly the written bytes, so a header or CRLF left out
        // of the count fails here.
        assertEquals(out.size(), sent.body().contentLength());
    }
}
