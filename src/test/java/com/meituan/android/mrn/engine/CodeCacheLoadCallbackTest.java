/*
 * Checks that CodeCacheLoadCallback, on an unmatched load, deletes the code cache file and records
 * status "2" for its bundle, keyed by both bundle name and version.
 */
package com.meituan.android.mrn.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.facebook.react.bridge.LoadJSCodeCacheCallback;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeCacheLoadCallbackTest {

    @Test
    public void anUnmatchedCodeCacheIsDeletedAndItsBundleRecordsStatusTwo() throws Exception {
        // A real temporary file is used so that the test can see it being deleted.
        File cache = File.createTempFile("index", ".jsc");
        CodeCacheLoadCallback callback = new CodeCacheLoadCallback(new MRNBundle("rn_food_cart", "1.2.0"));

        callback.onLoad("index.js", cache.getPath(), LoadJSCodeCacheCallback.LoadStatus.unmatched);

        assertFalse(cache.exists());
        assertEquals("2", CodeCacheLoadCallback.getCodeCacheStatus("rn_food_cart", "1.2.0"));
        // A version with no recorded load reads as "-1", so another version of the same bundle is
        // not affected.
        assertEquals("-1", CodeCacheLoadCallback.getCodeCacheStatus("rn_food_cart", "1.1.0"));
    }
}
