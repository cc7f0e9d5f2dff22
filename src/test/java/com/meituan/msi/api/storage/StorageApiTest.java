package com.meituan.msi.api.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.c;
import com.meituan.msi.api.sharedstorage.SharedStorageApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.ContainerInfo;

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
    private JsonObject reply;
    private boolean failed;

    @Before
    public void setUp() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
    }

    private ApiCallback call(String bundle) {
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(new ContainerContext(() -> new ContainerInfo("1", "prod", bundle),
                null, null, null, null, null, null, null, null));
        return new ApiCallback(null, request, new c<Object>() {
            @Override
            public void onSuccess(Object result) {
                reply = JsonParser.parseString((String) result).getAsJsonObject();
                failed = false;
            }

            @Override
            public void onFail(Object result) {
                reply = JsonParser.parseString((String) result).getAsJsonObject();
                failed = true;
            }
        });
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

        storage.getStorage(key("cart"), call("shop"));
        assertEquals("2 items", reply.getAsJsonObject("data").get("data").getAsString());

        storage.getStorage(key("cart"), call("order"));
        assertTrue(failed);

        shared.getSharedStorage(key("city"), call("order"));
        assertEquals("Hong Kong", reply.getAsJsonObject("data").get("data").getAsString());
    }
}
