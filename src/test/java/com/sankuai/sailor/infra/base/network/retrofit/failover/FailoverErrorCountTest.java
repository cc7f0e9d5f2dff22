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

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FailoverErrorCountTest {

    /** With the multi-domain switch on, an HTTP request over the NV client that fails counts once toward the next domain fetch. */
    @Test
    public void aFailedHttpRequestCountsTowardTheDomainFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch sets up before the first request (environment, compass, providers, retrofit).
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new SharkTask().onExecute(app);
        new RetrofitTask().onExecute(app);
        // The Horn switch "multilDomainSwitch" is on, with its default threshold of 30.
        FailoverManager manager = FailoverManager.getInstance();
        manager.enabled = true;
        manager.errorCount = 0;

        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // The domain fetch's own request (DomainFetchFunc's call) to a host that refuses it.
        final AtomicBoolean answered = new AtomicBoolean();
        RequestManager.createApi(FailoverApi.class)
                .fetchMutilDomain("http://localhost:" + port + "/api/v1/disaster-recovery/config")
                .subscribe(response -> answered.set(true), error -> answered.set(true));
        for (int i = 0; i < 500 && !answered.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, manager.errorCount);
    }

    @After
    public void forgetTheSetUp() {
        FailoverManager.getInstance().enabled = false;
        FailoverManager.getInstance().errorCount = 0;
        // SharkTask's network init keeps the first Application it is given.
        NVGlobal.appContext = null;
    }
}
