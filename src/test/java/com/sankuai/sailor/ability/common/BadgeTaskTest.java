package com.sankuai.sailor.ability.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.badge.BadgeEngine;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeTaskTest {

    @Test
    public void theBadgeCarriesTheAppsIdentityAndAnEmptyUserBeforeSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        SailorInit.registerEnvironment();
        SailorInit.initialize(app);
        BaselineState.getEnvironment().setUserId(null);
        BaselineState.getEnvironment().setCityId("7");

        new BadgeTask().execute(app);
        Map<String, String> badge = BadgeEngine.getBadge();

        assertEquals("", badge.get("userId"));
        assertEquals("7", badge.get("cityId"));
        assertEquals("googleplay", badge.get("channel"));
        assertEquals(app.getPackageName(), badge.get("packageName"));
        assertFalse(badge.containsKey("appHash"));
    }
}
