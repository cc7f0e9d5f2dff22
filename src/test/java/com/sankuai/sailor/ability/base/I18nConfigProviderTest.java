package com.sankuai.sailor.ability.base;

import static org.junit.Assert.assertTrue;

import com.rallavik.android.i18n.client.model.I18nConfig;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class I18nConfigProviderTest {

    /**
     * I18nTask hands these configs to the i18n set-up, which downloads texts for each namespace.
     * The home page reads its texts from project "3", namespace "bmd8psktiz" (HomeFragment,
     * homepage SimpleAddressInfo), so that namespace must be among them.
     */
    @Test
    public void theLaunchConfigsHoldTheNamespaceTheHomePageReads() {
        SailorApplication app = (SailorApplication) RuntimeEnvironment.getApplication();
        // What the launch's InfraTask hands the hub: the providers that hold the application.
        ProviderHub.getInstance().setImplementation(new AppProviders(app).createProviderFactory());

        boolean registered = false;
        for (I18nConfig config : new I18nConfigProvider(true).buildConfigs()) {
            registered |= "3".equals(config.projectId) && "bmd8psktiz".equals(config.namespaceId);
        }
        assertTrue(registered);
    }
}
