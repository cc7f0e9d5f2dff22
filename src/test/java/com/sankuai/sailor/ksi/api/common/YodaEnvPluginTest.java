/*
 * Registers a YodaEnvPlugin with the plugin manager and checks the net environment that the
 * fingerprint plugin then reports.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.yoda.plugins.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YodaEnvPluginTest {

    @Test
    public void yodaVerificationRunsAgainstTheOnlineEnvironment() {
        // Registration and the query on the next line both go through getInstance, so the check
        // sees the plugin that was just registered.
        PluginManager.getInstance().registerPlugin(new YodaEnvPlugin());
        assertEquals(1, PluginManager.getInstance().getFingerprintPlugin().getNetEnv());
    }
}
