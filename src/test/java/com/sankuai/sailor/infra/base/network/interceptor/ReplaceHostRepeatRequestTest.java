package com.sankuai.sailor.infra.base.network.interceptor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.RecordingRxChain;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With Horn's host replace switched on for a host, each request to it goes to the host that the
 * compass names for its key: the second request as the first, from the replace cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplaceHostRepeatRequestTest {

    private static String sent(String url) {
        RecordingRxChain chain = new RecordingRxChain(url);
        ReplaceHostManager.newRxInterceptor().intercept(chain).toBlocking().single();
        return chain.proceeded.N();
    }

    @Test
    public void theSecondRequestToAReplacedHostGoesToTheSameHost() {
        Application app = RuntimeEnvironment.getApplication();
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        // The compass in hand (the bundled one is region GG) names a platform URL for this key.
        String region = CompassUtil.getCompassInfo().getRegion();
        String platformUrl = CompassUtil.getPlatformHost("Keeta.C.ProductUrl", null);
        HornConfigManager.getInstance().onHornConfigChange("{\"hostReplaceConfig\":{\"enable\":true,\"matchRuleList\":"
                + "[{\"compassKey\":\"Keeta.C.ProductUrl\",\"supportRegion\":[\"" + region + "\"],\"matchHost\":[\"old.example\"]}]}}", true);

        assertEquals(platformUrl + "/api/c/a", sent("https://old.example/api/c/a"));
        assertEquals(platformUrl + "/api/c/b", sent("https://old.example/api/c/b"));
    }

    @Before
    @After
    public void forgetTheConfig() {
        HornConfigManager.getInstance().config = null;
        ReplaceHostManager.replaceHostConfig = null;
        ReplaceHostManager.enabled = false;
        ReplaceHostManager.sampleRate = 0.0001;
        ReplaceHostManager.hostToCompassKey.clear();
        ReplaceHostManager.replacedHostCache.clear();
        CompassUtil.compassInfo = null;
    }
}
