/*
 * Checks how the version-check callback reacts to the versions it gets back. With known versions
 * ["1.0.0"], a result of 1.0.0 leaves the cached string under the bundle key alone and does not
 * call next. A result of 2.0.0 empties that string, stores true under the path key and passes the
 * result on to next.
 */
package com.meituan.android.recce.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.meituan.android.recce.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineVersionCheckCallbackTest {

    @Test
    public void onlyAChangedVersionStateClearsTheBundleKeyFlagsItsPathAndGoesOn() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Object> passed = new ArrayList<>();
        ResultCallback next = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                passed.add(result);
            }
        };
        // Seeds a value under the bundle key so that it is visible whether each result clears it.
        StorageUtils.putStorageString(context, "pay_cart", "cached");

        new OfflineVersionCheckCallback("[\"1.0.0\"]", context, "pay_cart", "/recce/pay_cart", next)
                .onResult(Collections.singletonList("1.0.0"));
        assertEquals("cached", StorageUtils.getStorageString(context, "pay_cart"));

        new OfflineVersionCheckCallback("[\"1.0.0\"]", context, "pay_cart", "/recce/pay_cart", next)
                .onResult(Collections.singletonList("2.0.0"));
        // One entry in total, so only the second, changed result reached next.
        assertEquals(1, passed.size());
        assertEquals("", StorageUtils.getStorageString(context, "pay_cart"));
        // The path itself is the key under which the changed-version flag is stored.
        assertTrue(StorageUtils.getStorageBoolean(context, "/recce/pay_cart"));
    }
}
