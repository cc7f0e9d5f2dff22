package com.meituan.android.knb.bridge.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.core.runtime.KnbContextImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page's base library when its offline bundle is on the device, stored as the loader keeps a
 * downloaded bundle (ddd/web/name/version/, the bundle directory inside): the page gets the
 * bundle's script, the one bundle.json names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibraryOfflineBundleTest.TestApp.class)
public class BaseLibraryOfflineBundleTest {

    public static class TestApp extends AuroraApplication<TestApp> {
        @Override
        public void whenOnCreate() {
        }
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theBaseLibraryComesFromTheStoredOfflineBundle() throws Exception {
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "ddd/web/web_common_knb_base_library/1.0.3/web_common_knb_base_library.dio");
        write(new File(bundle, "bundle.json"), "[{\"fileName\":\"KNBBaseLibrary.js\","
                + "\"url\":\"https://s.example.com/KNBBaseLibrary.js\","
                + "\"headers\":{\"Content-Type\":\"application/javascript\"}}]");
        write(new File(bundle, "KNBBaseLibrary.js"), "window.knbBase = 1;");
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
            assertEquals("window.knbBase = 1;\n", received[0]);
        } finally {
            KnbInitializer.ready = false;
            BaseLibraryLoader.cachedBaseLibraryJs = null;
        }
    }
}
