package com.sankuai.waimai.mach.manager_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubBundleFallbackTest {

    /** A failed sub-bundle load takes the app's preset; with none the caller hears its own error. */
    @Test
    public void failedSubBundleFallsBackToPresetOrKeepsItsError() throws Exception {
        MPGlobalConfig.getInstance().initPresetBundle("sub-card@3.1.0");
        assertEquals("3.1.0", fail("sub-card"));
        assertEquals("17808", fail("sub-missing"));
    }

    private static String fail(String name) throws InterruptedException {
        final String[] heard = new String[1];
        BundleManager.LoadCallback callback = new BundleManager.LoadCallback() {
            @Override
            public void onSuccess(MPBundle bundle) {
                heard[0] = bundle.getBundleVersion();
            }

            @Override
            public void onFailure(CacheException e) {
                heard[0] = String.valueOf(e.getErrorType());
            }
        };
        new BundleLoadCallback(BundleManager.getInstance(), callback, name, null).onFailure(new CacheException(17808));
        for (int i = 0; i < 200 && heard[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard[0];
    }
}
