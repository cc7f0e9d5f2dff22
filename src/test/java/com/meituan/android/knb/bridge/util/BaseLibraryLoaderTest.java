package com.meituan.android.knb.bridge.util;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.core.runtime.KnbContextImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page's base library once KNB is ready: nothing cached, it is asked of the offline bundle
 * "web_common_knb_base_library"; a bundle without it falls back to the assets, and the page's
 * callback always gets the script text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLibraryLoaderTest {

    @Test
    public void theBaseLibraryComesFromItsOfflineBundleOrTheAssets() throws InterruptedException {
        KnbContextImpl context = new KnbContextImpl(RuntimeEnvironment.getApplication(), "s1", null, false,
                new KnbRaptorLinker(null, "https://knb.test/page"));
        String[] received = new String[1];
        KnbInitializer.ready = true;
        BaseLibraryLoader.cachedBaseLibraryJs = null;
        try {
            BaseLibraryLoader.loadBaseLibraryJs(context, value -> received[0] = (String) value);
            for (int i = 0; i < 50 && received[0] == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(received[0]);
            // The bundle missed, so the assets were read and what they gave kept for the next page.
            assertNotNull(BaseLibraryLoader.cachedBaseLibraryJs);
        } finally {
            KnbInitializer.ready = false;
            BaseLibraryLoader.cachedBaseLibraryJs = null;
        }
    }
}
