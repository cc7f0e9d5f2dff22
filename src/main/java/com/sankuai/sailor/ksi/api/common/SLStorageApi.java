/*
 * Bridges key-value storage calls to CipStorage stores that are chosen by a channel name, with one
 * method each to read, write and remove a key. Each call opens the store for the request's
 * channel: the common channel name uses the two-argument getInstance, and any other name uses the
 * overload that also takes 1. Writes turn the incoming JsonElement into a Java value and pick a
 * typed setter from it. Arrays and objects are stored as JSON text, and reads can parse them back
 * when the caller asks for "object" or "array". The parameter classes carry defaults for the
 * channel, and those defaults differ between read/write and remove.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;

import com.google.gson.JsonElement;
import com.meituan.android.cipstorage.CipStorage;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SLStorageApi extends AbstractApi implements IKsiApi {
    private static final String CIP_STORAGE_COMMON_CHANNEL = "channel_sailor_common";
    private static final String SAILOR_STORAGE_CHANNEL = "sailor";

    /**
     * Reads the whole store with getAll and looks the key up in that snapshot. A null snapshot
     * gives null, and so does a missing key. The store-opening step is repeated in remove and
     * setStorage, so the three methods must be changed together to keep them reaching the same
     * store.
     */
    public static Object getStoredValue(GetValueParam param) throws Exception {
        CipStorage storage = CIP_STORAGE_COMMON_CHANNEL.equals(param.channel) ?
                CipStorage.getInstance(SecurityHelper.getContext(), param.channel) :
                CipStorage.getInstance(SecurityHelper.getContext(), 1, param.channel);

        Map<String, ?> sp = storage.getAll();
        if (sp == null) {
            return null;
        }

        Object value = sp.get(param.key);
        // Only stored Strings are parsed, and only when dataType is "object" or "array". For
        // example, "[1,2]" read with dataType "array" is returned as a parsed JSON element, but
        // the same text read without dataType comes back as the raw String.
        if (value instanceof String &&
                (TextUtils.equals(param.dataType, "object") || TextUtils.equals(param.dataType, "array"))) {
            // json化
            return JsonElementConverter.parseJsonElement((String) value);
        }

        return value;
    }

    @KsiApiMethod(name = "getStorageWithChannel", request = GetValueParam.class, response = HashMap.class, scope = "ksi.default")
    public void getValue(GetValueParam param, KsiApiContext ksiApiContext) {
        try {
            // Any exception from opening the store, reading it or parsing the JSON becomes an
            // error reply whose message starts with "getValue failed: ".
            replyObject(ksiApiContext, getStoredValue(param));
        } catch (Exception e) {
            ksiApiContext.onError(n0.a(e, new StringBuilder("getValue failed: ")), KsiErrorCode.ofKind2(57998));
        }
    }

    @KsiApiMethod(name = "removeStorage", scope = "ksi.default")
    public void remove(RemoveValueParam param, KsiApiContext ksiApiContext) {
        // RemoveValueParam defaults to the "sailor" channel, so a remove without a channel goes
        // through the two-argument-plus-1 overload. A set or get without a channel targets the
        // common channel instead.
        CipStorage storage = CIP_STORAGE_COMMON_CHANNEL.equals(param.channel) ?
                CipStorage.getInstance(SecurityHelper.getContext(), param.channel) :
                CipStorage.getInstance(SecurityHelper.getContext(), 1, param.channel);
        replyBoolean(ksiApiContext, storage.remove(param.key));
    }

    @KsiApiMethod(name = "setStorageWithChannel", request = SetValueParam.class, scope = "ksi.default")
    public void setStorage(SetValueParam param, KsiApiContext ksiApiContext) {
        boolean res = false;
        // A null request counts as a failed write.
        if (param == null) {
            res = false;
        } else {
            CipStorage storage = CIP_STORAGE_COMMON_CHANNEL.equals(param.channel) ?
                    CipStorage.getInstance(SecurityHelper.getContext(), param.channel) :
                    CipStorage.getInstance(SecurityHelper.getContext(), 1, param.channel);
            // The setter is chosen by the converted type. Integer and Double setters take the
            // value first and the key second, while the Boolean and String setters take the key
            // first. Collections and Maps are saved as the JsonElement's JSON text, so reading
            // them back with dataType "array" or "object" parses them again.
            Object javaObject = JsonElementConverter.toJavaObject(param.value);
            if (javaObject instanceof Integer) {
                res = storage.setInteger((Integer) javaObject, param.key);
            } else if (javaObject instanceof Double) {
                res = storage.setDouble((Double) javaObject, param.key);
            } else if (javaObject instanceof Boolean) {
                res = storage.setBoolean(param.key, (boolean) javaObject);
            } else if (javaObject instanceof String) {
                res = storage.setString(param.key, (String) javaObject);
            } else if (javaObject instanceof Collection) {
                res = storage.setString(param.key, param.value.toString());
            } else if (javaObject instanceof Map) {
                res = storage.setString(param.key, param.value.toString());
            } else {
                // Any other converted value, including null, is reported as success even though
                // nothing is written.
                res = true;
            }
        }
        if (res) {
            ksiApiContext.onSuccess(null);
        } else {
            ksiApiContext.onError("set failed", KsiErrorCode.ofKind2(57998));
        }
    }

    /**
     * The channel field starts at the common channel, so omitting it reads and writes the shared
     * store. key is declared required through KsiParamChecker.
     */
    @KsiSupport
    public static final class GetValueParam {
        // storage文件的名字，默认使用的是CIP_STORAGE_COMMON_CHANNEL
        public String channel = CIP_STORAGE_COMMON_CHANNEL;
        // storage的key
        @KsiParamChecker(required = true)
        public String key;
        // 数据类型。如果是 object 或 array 按照json解析。其余按照现有默认方式解析
        public String dataType;
    }

    @KsiSupport
    public static final class RemoveValueParam {
        // storage文件的名字，默认使用的是SAILOR_STORAGE_CHANNEL
        public String channel = SAILOR_STORAGE_CHANNEL;
        // storage的key
        @KsiParamChecker(required = true)
        public String key;
    }

    @KsiSupport
    public static final class SetValueParam {
        // storage文件的名字，默认使用的是CIP_STORAGE_COMMON_CHANNEL
        public String channel = CIP_STORAGE_COMMON_CHANNEL;
        // storage的key
        @KsiParamChecker(required = true)
        public String key;
        // storage对应key的值
        public JsonElement value;
    }
}
