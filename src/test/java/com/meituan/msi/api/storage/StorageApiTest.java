/*
 * Writes one key through StorageApi and one through SharedStorageApi from the "shop" bundle, then
 * reads both back from "shop" and "order". Per-bundle storage must answer only the bundle that
 * wrote the key, while shared storage must answer any bundle. One MsiCall records every call, so
 * each assertion reads the reply left by the call just before it.
 */
package com.meituan.msi.api.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.sharedstorage.SharedStorageApi;
import com.meituan.msi.bean.ApiCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageApiTest {

    private final StorageApi storage = new StorageApi();
    private final SharedStorageApi shared = new SharedStorageApi();
    private final MsiCall answers = new MsiCall();

    /**
     * The application context is set before each test because both storage APIs are called through
     * containers that have no activity.
     */
    @Before
    public void setUp() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * The bundle name is the first container argument, and it is the only thing that differs
     * between the "shop" and "order" calls.
     */
    private ApiCallback call(String bundle) {
        return answers.from(MsiCall.container(bundle, null, null));
    }

    private static SetStorageParam set(String key, String data) {
        SetStorageParam param = new SetStorageParam();
        param.key = key;
        param.data = data;
        return param;
    }

    private static StorageKeyParam key(String key) {
        StorageKeyParam param = new StorageKeyParam();
        param.key = key;
        return param;
    }

    @Test
    public void aBundleReadsOnlyItsOwnKeysWhileSharedStorageServesEveryBundle() {
        storage.setStorage(set("cart", "2 items"), call("shop"));
        shared.setSharedStorage(set("city", "Hong Kong"), call("shop"));

        // The stored value comes back inside a nested "data" field of the reply's data object.
        storage.getStorage(key("cart"), call("shop"));
        assertEquals("2 items", answers.reply.getAsJsonObject("data").get("data").getAsString());

        // "cart" was written only under "shop", so reading it from "order" is expected to fail.
        storage.getStorage(key("cart"), call("order"));
        assertTrue(answers.failed);

        // "city" was written through shared storage from "shop", and "order" must read the same
        // value.
        shared.getSharedStorage(key("city"), call("order"));
        assertEquals("Hong Kong", answers.reply.getAsJsonObject("data").get("data").getAsString());
    }
}
