/*
 * Starts a local JDK HttpServer that answers 404 with no body and registers the app's image
 * loaders. It then loads a UrlConnectionImageModel through the Picasso call chain into an
 * ImageView. The failure callback must carry an exception whose message names the HTTP status. The
 * result arrives asynchronously, so the test polls while draining the main looper.
 */
package com.sankuai.android.diagnostics.library;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.sankuai.android.diagnostics.library.image.UrlConnectionImageModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e0;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderRegistrarTest {

    @Test
    public void urlConnectionImageCheckFailsWithTheServersStatus() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from getAddress when building
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/img.png", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ImageLoaderRegistrar.initImageLoaders(app);
            String url = "http://localhost:" + server.getAddress().getPort() + "/img.png";
            AtomicReference<Exception> failure = new AtomicReference<>();
            Picasso.Z(app).J(new UrlConnectionImageModel(url)).N(new e0() {
                @Override
                public boolean b(Object model, boolean isFirstResource, Exception e) {
                    // Only the exception is kept; the success callback below does nothing.
                    failure.set(e);
                    return true;
                }

                @Override
                public void a(Object model, Object target, boolean isFromMemoryCache, boolean isFirstResource) {
                }
            }).D(new ImageView(app));
            // Waits at most about 5 seconds (250 times 20 ms), idling the main looper so that
            // posted callbacks run.
            for (int i = 0; i < 250 && failure.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(failure.get());
            // The message must include the server's status, HTTP 404.
            assertTrue(failure.get().getMessage().contains("HTTP 404"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
    }
}
