package com.sankuai.sailor.flash.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.StoragePaths;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.task.ThemeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shop cards' image preload (ImagePreloader, which SearchShopCardProcessor calls for the first
 * cards' pictures) fetches the image before a card shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreloaderTest {

    @Test
    public void preloadFetchesTheImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<>();
        try (final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                        requests.add(in.readLine());
                        while (!in.readLine().isEmpty()) {
                            // headers
                        }
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + body.length
                                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                        out.write(body);
                        out.flush();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            serving.setDaemon(true);
            serving.start();
            // the launch's storage, props and theme, which the preload's switches and sizes read
            Application app = RuntimeEnvironment.getApplication();
            StoragePaths.init(app);
            SecurityHelper.setApplication(app);
            BaselineState.ensureInitialized();
            new I18nCompassTask().onExecute(app);
            new ThemeTask().onExecute(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CurrentActivityTracker.instance.setCurrentActivity(activity);

            ImagePreloader.preloadImage(82, 82, "http://localhost:" + server.getLocalPort() + "/shop_main.png");
            for (int i = 0; i < 300 && requests.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertEquals(1, requests.size());
            assertEquals("GET /shop_main.png HTTP/1.1", requests.get(0));
        }
    }
}
