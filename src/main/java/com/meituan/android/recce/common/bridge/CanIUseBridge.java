/*
 * Answers whether a capability named by a dotted schema is available in the current container.
 * canIUse takes the first segment as the bridge name and looks it up through the bridge manager.
 * If the second segment is "object" or "return", the rest must also appear in that bridge's object
 * or return names. Every outcome, including any parse or lookup failure, comes back as the bytes
 * of {"result": true|false}.
 */
package com.meituan.android.recce.common.bridge;

import android.text.TextUtils;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeManager2;
import com.meituan.android.recce.bridge.RecceInterface;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class CanIUseBridge extends BaseBridge {
    /**
     * The catch is there only because put declares JSONException.
     */
    public static JSONObject toResultJson(boolean z) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", z);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    // For a schema "bridge.object.name" returns the part after "object."
    public static String getObjectPath(String str) {
        String[] split;
        // At least three segments are needed, so "a.object" and "a.object." both give "". Example:
        // "env.object.foo.bar" gives "foo.bar", because 7 is the length of "object.".
        if (!TextUtils.isEmpty(str) && (split = str.split("\\.")).length > 2 && TextUtils.equals(split[1], "object")) {
            return str.substring(str.indexOf("object") + 7);
        }
        return "";
    }

    // For a schema "bridge.return.name" returns the part after "return."
    public static String getReturnPath(String str) {
        String[] split;
        // Same rule for "return"; 7 is also the length of "return.".
        if (!TextUtils.isEmpty(str) && (split = str.split("\\.")).length > 2 && TextUtils.equals(split[1], "return")) {
            return str.substring(str.indexOf("return") + 7);
        }
        return "";
    }

    @RecceInterface(paramsList = {"schema"}, resultList = {"result"})
    public byte[] canIUse(String str) {
        String str2;
        BridgeManager2 bridgeManager = getBridgeManager();
        if (bridgeManager == null) {
            return toResultJson(false).toString().getBytes();
        }
        try {
            // A missing key throws JSONException and a non-string value throws ClassCastException;
            // both reach the catch below and give false.
            String str3 = (String) new JSONObject(str).get("schema");
            str2 = "";
            if (!TextUtils.isEmpty(str3)) {
                String[] split = str3.split("\\.");
                if (split.length > 0) {
                    str2 = split[0];
                }
            }
            if (TextUtils.isEmpty(str2)) {
                return toResultJson(false).toString().getBytes();
            }
            // The lookup is scoped to this bridge's container name. Example: "env.return.uuid"
            // finds the bridge under "env", has no object path, and reaches the return-name check
            // with "uuid".
            BaseBridge bridge = bridgeManager.findBridge(getContainerName(), str2);
            boolean z = true;
            // The object check comes first, so "x.object.y" never reaches the return-name branch;
            // a null name array counts as unsupported.
            if (bridge != null && !TextUtils.isEmpty(getObjectPath(str3))) {
                String[] objectNames = bridge.getObjectNames();
                String objectPath = getObjectPath(str3);
                if (!TextUtils.isEmpty(objectPath)) {
                    if (objectNames == null) {
                        z = false;
                    } else {
                        z = new HashSet(Arrays.asList(objectNames)).contains(objectPath);
                    }
                }
                return toResultJson(z).toString().getBytes();
            } else if (bridge != null && !TextUtils.isEmpty(getReturnPath(str3))) {
                String[] returnNames = bridge.getReturnNames();
                String returnPath = getReturnPath(str3);
                if (!TextUtils.isEmpty(returnPath)) {
                    if (returnNames == null) {
                        z = false;
                    } else {
                        z = new HashSet(Arrays.asList(returnNames)).contains(returnPath);
                    }
                }
                return toResultJson(z).toString().getBytes();
            } else if (bridge != null) {
                // A bare name such as "getStorage" only asks whether the bridge exists.
                return toResultJson(true).toString().getBytes();
            } else {
                return toResultJson(false).toString().getBytes();
            }
        } catch (Exception unused) {
            return toResultJson(false).toString().getBytes();
        }
    }
}
