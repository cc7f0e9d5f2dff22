/*
 * Runs a storage round trip. Values are written through setStorage, read back through getValue
 * with an optional dataType, and deleted through remove. Each call gets a fresh KsiApiContext, but
 * all of them share one MsiCall so the latest reply can be read. The security helper is given the
 * application before the first write.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLStorageApiTest {

    private final SLStorageApi storage = new SLStorageApi();
    /**
     * Every context wraps this same MsiCall, so the helpers read reply right after each call and
     * the value reflects the call just made.
     */
    private final MsiCall calls = new MsiCall();

    private KsiApiContext call() {
        return new KsiApiContext(null, new ApiRequest<>(), calls);
    }

    private void set(String key, String json) {
        SLStorageApi.SetValueParam param = new SLStorageApi.SetValueParam();
        param.key = key;
        // The value is parsed from JSON text, so "3" is stored as a number and the address literal
        // as a JSON object rather than as strings.
        param.value = JsonParser.parseString(json);
        storage.setStorage(param, call());
    }

    private JsonElement get(String key, String dataType) {
        SLStorageApi.GetValueParam param = new SLStorageApi.GetValueParam();
        param.key = key;
        param.dataType = dataType;
        storage.getValue(param, call());
        // Returns data.result of the latest reply; after a remove it may be missing or JSON null,
        // and the last assertion accepts either.
        return calls.reply.getAsJsonObject("data").get("result");
    }

    @Test
    public void aPageReadsBackNumbersAndObjectsItStoredAndRemovedKeysAreGone() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        set("count", "3");
        set("address", "{\"street\":\"Nathan Road\"}");

        assertEquals(3, get("count", null).getAsInt());
        assertEquals("Nathan Road", get("address", "object").getAsJsonObject().get("street").getAsString());
        // When "object" is not requested, the stored object is expected back as a primitive rather
        // than as a JSON object.
        assertTrue(get("address", null).isJsonPrimitive());

        SLStorageApi.RemoveValueParam remove = new SLStorageApi.RemoveValueParam();
        remove.key = "count";
        // Only remove names a channel; the set and get helpers never set one.
        remove.channel = "channel_sailor_common";
        storage.remove(remove, call());
        assertTrue(get("count", null) == null || get("count", null).isJsonNull());
    }
}
