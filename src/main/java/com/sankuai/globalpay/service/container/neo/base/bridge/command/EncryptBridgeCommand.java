/*
 * Encrypts a page's string values off the main thread. handle answers at once, and the real result
 * goes back later through sendResult from onPostExecute. doInBackground splits the map into
 * parallel key and value lists, calls the encrypt service once for all values, and writes the
 * encrypted values back into the same map.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvlbservice.MiscHelper;
import com.google.gson.JsonObject;
import com.sankuai.common.utils.Base64;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加密操作: encrypts every value of the page's string map off the main thread and answers with
 * the key, the encrypted key and the map with its values encrypted.
 */
public class EncryptBridgeCommand extends NeoBridge {

    @NonNull
    @Override
    public final String getBridgeName() {
        return "encrypt";
    }

    @Override
    public final JsonObject handle(final NeoFrameworkContext context, JsonObject msg) {
        // A null message and an empty object are both answered with 400 without starting any work.
        Map<String, String> data = msg == null ? null
                : GlobalJsonUtils.<Map<String, String>>fromJson(msg, new StringMapTypeToken().getType());
        if (data == null || data.isEmpty()) {
            return buildResponse(null, "Bad Request", 400);
        }
        // Each call starts its own task; the 201 means only that the work was queued, not that it
        // succeeded.
        new EncryptTask().execute(data);
        return buildResponse(null, "created", 201);
    }

    @SuppressLint("StaticFieldLeak")
    public final class EncryptTask extends AsyncTask<Map<String, String>, Void, EncryptResult> {

        @SafeVarargs
        @Override
        public final EncryptResult doInBackground(Map<String, String>... maps) {
            Map<String, String> data = maps[0];
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Keys and values are copied in one pass over the entry set, so index i of each list
            // and of the service's result refers to the same entry.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // A null value fails the whole request.
                if (entry.getValue() == null) {
                    return null;
                }
                keys.add(entry.getKey());
                values.add(entry.getValue());
            }
            String[] result;
            try {
                result = MiscHelper.getEncryptService().encrypt("uuid",
                        String.valueOf(System.currentTimeMillis()), values.toArray(new String[0]));
            } catch (Throwable throwable) {
                return null;
            }
            // The last two entries are the encrypted key and the AES key; the rest are the values
            // in order.
            if (result == null || result.length != values.size() + 2) {
                return null;
            }
            // For 3 values the result must hold exactly 5 strings: result[3] is the encrypted key
            // and result[4] the AES key.
            EncryptResult encryptResult = new EncryptResult();
            encryptResult.aesKey = result[result.length - 1];
            encryptResult.encryptKey = result[result.length - 2];
            // An empty or missing key fails the request with 500 rather than sending a partial
            // answer.
            if (TextUtils.isEmpty(encryptResult.aesKey) || TextUtils.isEmpty(encryptResult.encryptKey)) {
                return null;
            }
            for (int i = 0; i < keys.size(); i++) {
                // Only replaces the values of keys already in the map, so the map is changed in
                // place and its set of keys stays the same.
                data.put(keys.get(i), result[i]);
            }
            encryptResult.dataMap = data;
            return encryptResult;
        }

        @Override
        public final void onPostExecute(EncryptResult encryptResult) {
            if (encryptResult == null) {
                sendResult(null, "Internal Server Error", 500);
                return;
            }
            JsonObject data = new JsonObject();
            // The AES key is sent Base64-encoded; the encrypted key and the values are sent as the
            // service returned them.
            data.addProperty("aes_key", Base64.encodeBytes(encryptResult.aesKey.getBytes()));
            data.addProperty("encrypt_key", encryptResult.encryptKey);
            data.add("encrypt_data", GlobalJsonUtils.toJsonTree(encryptResult.dataMap));
            sendResult(data, "OK", 200);
        }
    }

    public static final class EncryptResult {
        public String aesKey;
        public String encryptKey;
        public Map<String, String> dataMap;
    }
}
