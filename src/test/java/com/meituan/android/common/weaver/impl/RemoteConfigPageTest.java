/*
 * Checks how PagePathHelper's page switches read page lists from RemoteConfig. An entry matches an
 * activity by its full class name, or by prefix when it ends in .*. Each detect method returns 1
 * on a match and 0 otherwise. The shared RemoteConfig.sConfig is loaded from a Horn JSON string
 * and reset to {} after each test.
 */
package com.meituan.android.common.weaver.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.weaver.impl.natives.PagePathHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigPageTest {

    @After
    public void resetConfig() {
        RemoteConfig.sConfig.fromHorn("{}");
    }

    @Test
    public void pageSwitchesMatchTheActivityByNameOrPrefix() {
        // android.app.* covers android.app.Activity by prefix, custom_text_pages names it exactly,
        // and com.other.Page matches nothing here.
        RemoteConfig.sConfig.fromHorn("{\"litho_detect_pages\":[\"android.app.*\"],"
                + "\"custom_text_pages\":[\"android.app.Activity\"],"
                + "\"ignore_filter_pages\":[\"com.other.Page\"]}");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PagePathHelper helper = new PagePathHelper.NativePathHelper(activity);

        assertEquals(1, helper.detectLithoAB());
        assertEquals(1, helper.detectCustomText());
        assertEquals(0, helper.detectIgnoreFilter());
        // detectLithoImage reports 0 with this config even though litho_detect_pages matches the
        // activity.
        assertEquals(0, helper.detectLithoImage());
    }
}
