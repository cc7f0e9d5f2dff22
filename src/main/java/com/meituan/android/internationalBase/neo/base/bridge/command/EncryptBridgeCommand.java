/*
 * Runs the web page's "encrypt" bridge call. The payload is read as a string-to-string map, and an
 * EncryptTask encrypts every value in the background. Each value in the map is replaced by its
 * ciphertext, keeping the keys. replyAsync then sends the reply: the Base64-wrapped AES key, the
 * encrypt key and the rewritten map. handle itself answers 201 "created" straight away; when the
 * payload fails the a_2.m check, it answers 400 and no task runs.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.meituan.android.payguard.RequestCryptUtils;
import com.sankuai.common.utils.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EncryptBridgeCommand extends NeoBridge {
    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "encrypt";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        Map<String, String> map = GlobalJsonUtils.fromJson(payload, new MapTypeToken().getType());
        // The task starts only when a_2.m returns false for the converted map.
        if (!com.huawei.secure.android.common.encrypt.aes.a_2.m(map)) {
            new EncryptTask().execute(map);
            return buildResponse(null, "created", 201);
        } else {
            return buildResponse(null, "Bad Request", 400);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class EncryptTask extends AsyncTask<Map<String, String>, Void, EncryptResult> {
        @SafeVarargs
        @Override
        public final EncryptResult doInBackground(Map<String, String>... datas) {
            EncryptResult encryptResult = null;
            if (datas != null && datas.length == 1) {
                Map<String, String> data = datas[0];
                if (!com.huawei.secure.android.common.encrypt.aes.a_2.m(data)) {
                    // keys and values are parallel lists in the map's iteration order. The
                    // ciphertexts are later written back by index, so this order ties each
                    // ciphertext to its key.
                    List<String> keys = new ArrayList<>();
                    List<String> values = new ArrayList<>();
                    for (Iterator<Entry<String, String>> iterator = data.entrySet().iterator();
                            iterator.hasNext();
                            ) {
                        Entry<String, String> entry = iterator.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // A single null value stops the whole task with an empty result, even if
                        // the other values are valid.
                        if (value == null) {
                            return new EncryptResult();
                        }
                        keys.add(key);
                        values.add(value);
                    }
                    String[] inputData = (String[]) com.huawei.secure.android.common.encrypt.aes.a_2.a(values);
                    String nonce = "";
                    if (TextUtils.isEmpty(nonce)) {
                        // nonce starts empty, so this branch always runs and the literal "uuid" is
                        // what gets passed to encrypt.
                        nonce = "uuid";
                    }
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    if (inputData == null || inputData.length == 0) {
                        inputData = new String[0];
                    }
                    String[] result;
                    String aesKey;
                    String encryptKey;
                    String[] encryptData;
                    try {
                        // The result array ends with the encryption material. For 3 input values,
                        // result has length 5: indexes 0 to 2 are ciphertexts, index 3 is the
                        // encrypt key and index 4 is the AES key.
                        result = RequestCryptUtils.encrypt(nonce, timeStamp, inputData);
                        if (result != null && result.length >= 2) {
                            aesKey = result[result.length - 1];
                            encryptKey = result[result.length - 2];
                            encryptData = new String[result.length - 2];
                            // Copies only the leading result.length - 2 ciphertexts, so in the
                            // example above encryptData is result[0..2].
                            System.arraycopy(result, 0, encryptData, 0, result.length - 2);
                            encryptResult = new EncryptResult();
                            encryptResult.aesKey = aesKey;
                            encryptResult.encryptKey = encryptKey;
                            encryptResult.encryptData = encryptData;
                            encryptResult.dataMap = null;
                        } else {
                            encryptResult = new EncryptResult();
                        }
                    } catch (Throwable throwable) {
                        throwable.getMessage();
                        encryptResult = new EncryptResult();
                    }
                    // dataMap is filled only when both keys are non-empty and ciphertexts exist.
                    // The loop reads encryptData by key index, so it relies on encrypt returning
                    // at least one ciphertext per input value.
                    if (!TextUtils.isEmpty(encryptResult.getAesKey())
                            && !TextUtils.isEmpty(encryptResult.getEncryptKey())
                            && (encryptData = encryptResult.encryptData) != null) {
                        for (int index = 0; index < keys.size(); ++index) {
                            // Writes over the caller's map in place; the same map object then
                            // becomes dataMap.
                            data.put(keys.get(index), encryptData[index]);
                        }
                        encryptResult.dataMap = data;
                    }
                } else {
                    encryptResult = new EncryptResult();
                }
            }
            return encryptResult;
        }

        @Override
        public final void onPostExecute(EncryptResult encryptResult) {
            // Only aesKey is checked here, so a result with an AES key but no dataMap still gets a
            // 200 reply, with encrypt_data built from null.
            if (encryptResult == null || encryptResult.getAesKey() == null) {
                replyAsync(null, "Internal Server Error", 500);
            } else {
                super.onPostExecute(encryptResult);
                JsonObject data = new JsonObject();
                data.addProperty(
                        "aes_key", Base64.encodeBytes(encryptResult.getAesKey().getBytes()));
                data.addProperty("encrypt_key", encryptResult.getEncryptKey());
                data.add("encrypt_data", GlobalJsonUtils.toJsonTree(encryptResult.getDataMap()));
                replyAsync(data, "", 200);
            }
        }
    }

    /**
     * Holds one run's output. The constructor is private, so only code in this file creates it.
     * dataMap is transient, so Gson's default serialization leaves it out.
     */
    public static final class EncryptResult {
        public String aesKey;
        public String encryptKey;
        public String[] encryptData;
        public transient Map<String, String> dataMap;

        private EncryptResult() {}

        public final String getAesKey() {
            return this.aesKey;
        }

        public final String getEncryptKey() {
            return this.encryptKey;
        }

        public final Map<String, String> getDataMap() {
            return this.dataMap;
        }
    }
}
