package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkModuleTest {

    /** A Mach page's Network.request goes through the app's client and answers the page with the body's JSON. */
    @Test
    public void aMachPagesGetRequestAnswersThePageWithTheBodysJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch sets up before a page can send (environment, compass, providers, call factories).
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(app, new NetFactoryImpl());

        final AtomicReference<String> requestLine = new AtomicReference<>();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    int last;
                    int matched = 0;
                    while (matched < 4 && (last = in.read()) != -1) {
                        head.append((char) last);
                        matched = (last == '\r' || last == '\n') ? matched + 1 : 0;
                    }
                    requestLine.set(head.substring(0, head.indexOf("\r")));
                    byte[] body = "{\"code\":0,\"data\":{\"shop\":\"Nile\"}}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();

            NetworkModule module = new NetworkModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
            MachMap params = new MachMap();
            params.put("city", "Riyadh");
            MachMap request = new MachMap();
            request.put("url", "http://127.0.0.1:" + server.getLocalPort() + "/api/c/v1/shop");
            request.put("method", "get");
            request.put("params", params);
            final AtomicReference<Object> result = new AtomicReference<>();
            module.request(request, new MPJSCallBack("page", null, (id, value) -> result.set(value)));
            for (int i = 0; i < 500 && result.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            answer.join(5000);

            assertEquals("GET /api/c/v1/shop?city=Riyadh HTTP/1.1", requestLine.get());
            assertTrue(result.get() instanceof MachMap);
            MachMap data = (MachMap) ((MachMap) result.get()).get("data");
            assertNotNull("the page was answered " + result.get(), data);
            assertEquals("Nile", ((MachMap) data.get("data")).get("shop"));
        }
    }
}
