package com.sankuai.sailor.baseadapter.mach.component.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPLottieComponentTest {

    @Test
    public void aLoadedAnimationPlaysWhenAutoplayIsSetAndStopRewindsIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/loading.json", exchange -> {
            byte[] body = "{\"w\":48,\"h\":48,\"ip\":0,\"op\":60,\"fr\":30}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
            MPLottieComponent lottie = (MPLottieComponent) ServiceLoader2.load(MPComponent.class, "lottie",
                    new MPContext(RuntimeEnvironment.getApplication())).get(0);
            LottieAnimationView view = (LottieAnimationView) lottie.getView();

            lottie.updateAttribute("loop", true);
            lottie.updateAttribute("src", "http://localhost:" + server.getAddress().getPort() + "/loading.json");
            for (int i = 0; i < 500 && view.getComposition() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2000f, view.getComposition().getDuration(), 1f);
            assertFalse(view.isAnimating());
            lottie.updateAttribute("autoplay", true);
            assertTrue(view.isAnimating());

            lottie.stop(new MachMap());
            assertFalse(view.isAnimating());
            assertEquals(0f, view.getProgress(), 0f);
        } finally {
            server.stop(0);
        }
    }
}
