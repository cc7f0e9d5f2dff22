package com.sankuai.sailor.baseadapter.locate.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientFactory;
import com.rallavik.android.i18n.client.service.I18nLanguageApi;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A core-params answer of code 500 whose body is cut off: the request fails as a network error
 * (code 1000 to the callback), as with any other failed read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreParamsCutErrorBodyTest {

    @Test
    public void aCutErrorBodyStillEndsInTheNetworkError() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    readRequest(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 500 Internal Server Error\r\nContent-Type: application/json\r\n"
                            + "Content-Length: 100\r\n\r\n{\"code\":").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                    // the test fails on the missing answer
                }
            });
            answer.start();
            // Built as I18nManager.createService builds it, over OkHttp.
            ApiClient.Builder builder = ApiClientFactory.newBuilder("http://127.0.0.1:" + server.getLocalPort() + "/");
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            builder.setCallFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2.b(new OkHttpClient()));
            I18nLanguageApi api = builder.build().create(I18nLanguageApi.class);

            List<Integer> errors = new ArrayList<>();
            LocateController.LocateCallback callback = new LocateController.LocateCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    errors.add(errorCode);
                }

                @Override
                public void onSuccess(DeviceLocaleInfo data) {
                }
            };
            try {
                api.getCurrentLocalInfo("en-HK", "", "Asia/Hong_Kong", "22.2819", "114.1581", "22.2819", "114.1581",
                        "HK", "1", "1").subscribe(new CoreParamsSubscriber(
                        new CoreParamsService.ThreadResultDelegate(true, callback), 2));
            } catch (RuntimeException ignored) {
                // without an answer the list stays empty
            }
            answer.join(5000);

            assertEquals(List.of(1000), errors);
        }
    }

    private static void readRequest(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            if (head.toString(StandardCharsets.UTF_8.name()).endsWith("\r\n\r\n")) {
                break;
            }
        }
        String text = head.toString(StandardCharsets.UTF_8.name()).toLowerCase();
        int at = text.indexOf("content-length:");
        int length = at < 0 ? 0 : Integer.parseInt(text.substring(at + 15, text.indexOf("\r\n", at)).trim());
        for (int i = 0; i < length && in.read() != -1; i++) {
            // the form body
        }
    }
}
