package com.sankuai.sailor.infra.base.network.retrofit.failover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.base.RetrofitTask;
import com.sankuai.sailor.ability.base.SharkTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DomainFetchAnswerTest {

    /** The domain fetch (over the NV client) answered 200 with code 0 hands its host table to the caller. */
    @Test
    public void aSuccessfulDomainFetchReachesTheCallerWithItsHosts() throws Exception {
        launchSetUp();
        // DomainFetchFunc's call, to a fallback host that answers.
        assertEquals("0 {api.example=backup.example}", fetchFrom("localhost"));
    }

    /** A request over the NV client to a host that the failover table maps goes to the mapped host. */
    @Test
    public void theDomainFetchGoesToTheHostItsTableMapsTo() throws Exception {
        launchSetUp();
        // The table an earlier domain fetch gave: the fallback host now answers at the local server.
        HashMap<String, String> table = new HashMap<>();
        table.put("recovery.invalid", "localhost");
        FailoverManager.getInstance().domainMap = table;
        assertEquals("0 {api.example=backup.example}", fetchFrom("recovery.invalid"));
    }

    private static void launchSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch sets up before the first request (environment, compass, providers, shark, retrofit).
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new SharkTask().onExecute(app);
        new RetrofitTask().onExecute(app);
    }

    private static String fetchFrom(String host) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/v1/disaster-recovery/config", exchange -> {
            byte[] body = "{\"code\":0,\"data\":{\"api.example\":\"backup.example\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final AtomicReference<Object> answer = new AtomicReference<>();
        try {
            RequestManager.createApi(FailoverApi.class)
                    .fetchMutilDomain("http://" + host + ":" + server.getAddress().getPort() + "/api/v1/disaster-recovery/config")
                    .subscribe(response -> answer.set(response.code + " " + response.data), answer::set);
            for (int i = 0; i < 500 && answer.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        return String.valueOf(answer.get());
    }

    @After
    public void forgetTheSetUp() {
        FailoverManager.getInstance().domainMap = new HashMap<>();
        // SharkTask's network init keeps the first Application it is given.
        NVGlobal.appContext = null;
    }
}
