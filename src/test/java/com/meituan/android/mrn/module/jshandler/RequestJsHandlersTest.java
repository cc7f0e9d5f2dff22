package com.meituan.android.mrn.module.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestJsHandlersTest {

    private final List<JSONObject> results = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** What the local server read: the request line, then the body. */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /** Serves one request on the loopback address with the given body and returns the server's base URL. */
    private String serveOnce(final String responseBody) throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (ServerSocket s = server; Socket socket = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                received.add(in.readLine());
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                received.add(new String(body));
                byte[] bytes = responseBody.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    private void call(String method, String args) throws Exception {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        BaseJsHandler handler = JsHandlerFactory.create(method);
        handler.init(new JsBean(method, args, "1"), null, results::add);
        handler.exec();
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aPageRequestIsSentWithItsBodyAndHandsBackStatusAndText() throws Exception {
        String base = serveOnce("{\"ok\":true}");
        call("MRN.request", new JSONObject().put("url", base + "/cart").put("method", "post")
                .put("body", "{\"sku\":5}").toString());

        assertEquals("POST /cart HTTP/1.1", received.get(0));
        assertEquals("{\"sku\":5}", received.get(1));
        assertEquals(200, results.get(0).getInt("statusCode"));
        assertEquals("{\"ok\":true}", results.get(0).getString("data"));
    }

    @Test
    public void aPageHeadRequestIsSentAndHandsBackItsStatus() throws Exception {
        String base = serveOnce("");
        call("MRN.request", new JSONObject().put("url", base + "/cart").put("method", "head").toString());

        assertEquals("HEAD /cart HTTP/1.1", received.get(0));
        assertEquals(200, results.get(0).getInt("statusCode"));
    }

    @Test
    public void anApiGetCarriesItsParamsInTheQueryAndHandsBackJson() throws Exception {
        String base = serveOnce("{\"shop\":{\"id\":7}}");
        call("MRN.mapi", new JSONObject().put("url", base + "/shop")
                .put("params", new JSONObject().put("id", "7")).toString());

        assertEquals("GET /shop?id=7 HTTP/1.1", received.get(0));
        assertEquals("success", results.get(0).optString("status"));
        assertEquals(7, results.get(0).getJSONObject("data").getJSONObject("shop").getInt("id"));
        assertTrue(received.get(1).isEmpty());
    }
}
