package com.dianping.nvnetwork.shark;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import dianping.com.nvlinker.NVLinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharkTunnelServiceTest {

    @Test
    public void theTcpTunnelConnectsToItsHostOverTheSelector() throws Exception {
        NVLinker.init(RuntimeEnvironment.getApplication(), 1, "1.0", null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
            server.setSoTimeout(5000);
            SharkTunnelService service = new SharkTunnelService(RuntimeEnvironment.getApplication(),
                    SharkTunnelService.UseType.TCP_OLD);
            service.settings.enabled = true;
            service.settings.hosts = Collections.singletonList(loopback.getHostAddress() + ":" + server.getLocalPort());

            service.connect();
            try (Socket accepted = server.accept()) {
                long deadline = System.currentTimeMillis() + 5000;
                while (service.getActiveCount() == 0 && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20);
                }
                assertEquals(1, service.getActiveCount());
            }
        } finally {
            // The linker is process-wide: the tests after this one link it themselves.
            NVLinker.init(null, 0, null, null, null);
        }
    }
}
