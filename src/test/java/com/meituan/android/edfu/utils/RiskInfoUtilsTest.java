/*
 * Checks RiskInfoUtils in a plain test application: getUuid gives a non-empty value on the first
 * call and the same value on a later call, and getDpid gives an empty string.
 */
package com.meituan.android.edfu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiskInfoUtilsTest {

    @Test
    public void uuidIsMadeOnceAndThenReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        String first = RiskInfoUtils.getUuid(1, app);
        assertFalse(TextUtils.isEmpty(first));
        // The first argument changes from 1 to 2, yet the same uuid comes back, so the value made
        // by the first call is the one read back.
        assertEquals(first, RiskInfoUtils.getUuid(2, app));
    }

    @Test
    public void outsideTheDianpingAppThereIsNoDpid() {
        // The plain test application is expected to give an empty dpid.
        assertTrue(RiskInfoUtils.getDpid(1, RuntimeEnvironment.getApplication()).isEmpty());
    }
}
