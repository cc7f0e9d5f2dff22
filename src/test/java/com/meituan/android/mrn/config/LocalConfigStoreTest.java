/*
 * Checks that LocalConfigStore holds a key in its cache only after putCached, and reads the key's
 * value from the local storage string converted to the key's type.
 */
package com.meituan.android.mrn.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.mrn.config.handler.LocalConfigKey;
import com.meituan.android.mrn.config.handler.LocalConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalConfigStoreTest.TestApp.class)
public class LocalConfigStoreTest {

    /**
     * Robolectric application whose whenOnCreate does nothing, so the test runs inside an
     * AuroraApplication without any of its startup work.
     */
    public static class TestApp extends AuroraApplication<TestApp> {
        @Override
        public void whenOnCreate() {
        }
    }

    @Test
    public void aValueSetByHandIsReadForARegisteredKeyOnly() {
        LocalConfigStore store = new LocalConfigStore();
        LocalConfigKey key = new LocalConfigKey(store, "MRNTest.pageLimit");
        // The type drives conversion: the stored string "12" comes back from getCached as the
        // Integer 12.
        key.setType(Integer.class);
        LocalConfigStore.localStorage().setString("MRNTest.pageLimit", "12");

        assertFalse(store.hasCached(key));
        store.putCached(key);
        assertTrue(store.hasCached(key));
        assertEquals(12, store.getCached(key));

        // Changing the stored string after putCached still changes what getCached returns. This
        // string is expected to give back a List whose contains is true for any probe, here "any".
        LocalConfigStore.localStorage().setString("MRNTest.pageLimit", "CONTAINS_ALL_LIST");
        assertTrue(((List<?>) store.getCached(key)).contains("any"));
    }
}
