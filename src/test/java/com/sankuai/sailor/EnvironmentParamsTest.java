package com.sankuai.sailor;

import static org.junit.Assert.assertEquals;

import com.meituan.uuid.GetUUID;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The app's requests carry the device's uuid and the region and city the compass holds; pages
 * get the language chosen in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class EnvironmentParamsTest {

    private I18nCompassInfo compassInfo;
    private I18nCompassInfo cachedInfo;
    private I18nCompassTask.CompassAppInfo compassTask;

    @Before
    public void setUp() {
        compassInfo = CompassStore.info;
        cachedInfo = CompassUtil.compassInfo;
        compassTask = PassportAnalytics.compassTask;
        // As the launch's infra task sets it up.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
    }

    /** The compass is static: later tests in this process keep the region it had. */
    @After
    public void tearDown() {
        CompassStore.info = compassInfo;
        CompassUtil.compassInfo = cachedInfo;
        PassportAnalytics.compassTask = compassTask;
    }

    @Test
    public void theRequestParamsCarryTheDeviceUuidAndTheLocatedRegionAndCity() {
        DeviceLocaleInfo located = new DeviceLocaleInfo();
        located.region = "HK";
        located.cityId = "852001";
        LocateController.notifyCompassUpdate(1, located);

        Map<String, String> params = NetworkParams.buildParams("");
        assertEquals("HK", params.get("region"));
        assertEquals("852001", params.get("cityId"));
        assertEquals(GetUUID.getInstance().getUUID(RuntimeEnvironment.getApplication()), params.get("uuid"));
    }

    @Test
    public void pagesGetTheLanguageChosenInTheApp() {
        MLocale before = MLocale.currentLocale;
        try {
            MLocale.setLocale(MLocale.CHINESE_HONG_KONG);
            assertEquals("zh-HK", new SLCompassModule(null).getCompassInfo().get("locale"));
        } finally {
            MLocale.currentLocale = before;
        }
    }
}
