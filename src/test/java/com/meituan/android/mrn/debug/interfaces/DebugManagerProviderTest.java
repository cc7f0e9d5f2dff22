/*
 * Checks that when no debug tools are present, DebugManagerProvider returns a NoOpDebugManager
 * from getInstance but leaves its static instance null. Nothing is cached, so each call resolves
 * again.
 */
package com.meituan.android.mrn.debug.interfaces;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugManagerProviderTest {

    @Test
    public void withoutTheDebugToolsTheProviderHandsOutANoOpManagerAndCachesNothing() {
        assertTrue(DebugManagerProvider.getInstance() instanceof DebugManagerProvider.NoOpDebugManager);
        assertNull(DebugManagerProvider.instance);
    }
}
