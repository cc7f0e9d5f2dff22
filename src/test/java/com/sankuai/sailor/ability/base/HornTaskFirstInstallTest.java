package com.sankuai.sailor.ability.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a first install no Horn config is stored yet: the launch's horn task still runs to its end,
 * registering the app's configs for their fetch (its last step, HornConfigManager.registerHorn).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HornTaskFirstInstallTest {

    @Test
    public void theHornTaskRegistersTheConfigsWithNothingStored() {
        HornConfigManager.inited = false;
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(HornConfigManager.inited);
    }
}
