/*
 * Decrypts a payload for the web side off the main thread. handle checks that a request body
 * exists, starts a DecryptTask on it and replies 201 created at once. The task decodes the Base64
 * aes_key and decrypts encrypt_res with RequestCryptUtils in the background. onPostExecute then
 * reports the plain text as decrypt_data with 200, or reports 500 when the result is empty.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;
import com.meituan.android.payguard.RequestCryptUtils;
import com.sankuai.common.utils.Base64;

import java.io.IOException;

public class DecryptBridgeCommand extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        // Only a null body is rejected here. Missing fields show up later as a 500 from the task.
        if (requestData == null) {
            return buildResponse(null, "Bad Request", 400);
        }

        // execute runs doInBackground on a background thread and then onPostExecute on the main
        // thread, so the real reply travels through invokeCallback, not through this return value.
        new DecryptTask().execute(requestData);
        return buildResponse(null, "created", 201);
    }

    @Override
    @NonNull
    public final String getBridgeName() {
        return "decrypt";
    }

    /**
     * Non-static so that onPostExecute can call the enclosing bridge's invokeCallback. The lint
     * warning about keeping a reference to the outer object is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DecryptTask extends AsyncTask<JsonObject,Integer,String> {

        public DecryptTask() {
        }

        @Override
        public final String doInBackground(JsonObject... jsonObjects) {
            String key;
            String encrycyType;
            try {
                // The decoded key bytes become a String in the platform default charset. A missing
                // aes_key or encrypt_res makes getAsString throw, and the outer catch turns that
                // into "".
                key = new String(Base64.decode(jsonObjects[0].getAsJsonPrimitive("aes_key").getAsString()));
                encrycyType = jsonObjects[0].getAsJsonPrimitive("encrypt_res").getAsString();
                if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(encrycyType))) {
                    String result;
                    try {
                        // Only the first element of the result is used, matching the
                        // single-element input array. Any exception from decryption becomes null.
                        result = RequestCryptUtils.decrypt(key, new String[]{encrycyType})[0];
                    } catch (Exception e) {
                        result = null;
                    }
                    if (result == null || result.length() == 0) {
                        // This exception never leaves the method, because the outer catch turns it
                        // into "" and its message is lost.
                        throw new IOException("-1,数据加载繁忙，请稍后再试");
                    }

                    return result;
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public final void onPostExecute(String s) {
            super.onPostExecute(s);

            // An empty string stands for every failure path in doInBackground, so all of them map
            // to 500.
            if (TextUtils.isEmpty(s)) {
                invokeCallback(null, "Internal Server Error", 500);
            } else {
                JsonObject resData = new JsonObject();
                resData.addProperty("decrypt_data", s);

                invokeCallback(resData, "OK", 200);
            }
        }
    }

}
