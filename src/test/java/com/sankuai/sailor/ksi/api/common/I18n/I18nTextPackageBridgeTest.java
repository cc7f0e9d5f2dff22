package com.sankuai.sailor.ksi.api.common.I18n;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.MsiContext;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A page asks KSI whether its bundled texts are current: each namespace it sends is an object in
 * a list, which the API reads as a HashMap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class I18nTextPackageBridgeTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
        PassportAnalytics.compassTask = null;
        I18nFacade.getClientByKey("p1", "n1").packageCache = null;
    }

    @Test
    public void aPageComparesItsTextPackages() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        // The i18n clients read the compass, which the launch sets up over its providers.
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        // The app holds version 5 of the page's texts in the device's locale; the page has 3.
        String locale = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        TextPackage texts = new TextPackage();
        texts.version = 5;
        texts.kv = new HashMap<>();
        texts.kv.put("cart.title", "Your cart");
        I18nFacade.getClientByKey("p1", "n1").packageCache = new HashMap<>();
        I18nFacade.getClientByKey("p1", "n1").packageCache.put(MLocale.fromLanguageTag(locale), texts);
        MPKSIModule module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));

        Map<String, Object> results = new HashMap<>();
        module.invoke("{\"name\":\"compareI18nBundleGetTextPackage\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":"
                        + "{\"namespaces\":[{\"i18nConfig\":{\"namespaceName\":\"page\",\"projectId\":\"p1\",\"namespaceId\":\"n1\"},"
                        + "\"localeInfos\":[{\"locale\":\"" + locale + "\",\"version\":3}]}]}}",
                new MPJSCallBack("compareI18nBundleGetTextPackage", null, results::put));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The newer texts go back to the page under its locale and namespace.
        assertTrue(String.valueOf(results), String.valueOf(results.get("compareI18nBundleGetTextPackage"))
                .contains("\"data\":{\"" + locale + "\":{\"page\":{\"cart.title\":\"Your cart\"}}},\"resultCode\":0"));
    }
}
