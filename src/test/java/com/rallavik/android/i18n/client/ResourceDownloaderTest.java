package com.rallavik.android.i18n.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.singleton.ServiceRegistry;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.monitor.TextPackageInfo;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceDownloaderTest {

    /** A newer text package is downloaded as the raw zip body and its string.json read. */
    @Test
    public void aNewerTextPackageIsDownloadedAndItsStringsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch sets up first: environment, compass, call factories.
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(app, new NetFactoryImpl());
        I18nManager.getInstance().setCallFactory(ServiceRegistry.getCallFactory("defaultokhttp"));

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("string.json"));
            out.write("{\"version\":2,\"kv\":{\"shouye_title\":\"Menu\"}}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    int last;
                    int matched = 0;
                    while (matched < 4 && (last = in.read()) != -1) {
                        matched = (last == '\r' || last == '\n') ? matched + 1 : 0;
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/zip\r\nContent-Length: " + zip.size()
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(zip.toByteArray());
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();
            TextPackage remote = new TextPackage();
            remote.url = "http://127.0.0.1:" + server.getLocalPort() + "/i18n/3/en.zip";
            remote.locale = "en";
            remote.version = 2;

            TextPackage read = new ResourceDownloader(new I18nClient("3", "downloader_test"), remote,
                    new TextPackageInfo("3", "downloader_test", null, remote)).call();
            answer.join(5000);

            assertNotNull(read);
            assertEquals("Menu", read.getKv().get("shouye_title"));
        }
    }
}
