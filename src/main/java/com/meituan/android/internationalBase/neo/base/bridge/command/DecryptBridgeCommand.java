/*
 * Runs the web page's "decrypt" bridge call off the main thread. handle starts a DecryptTask and
 * answers 201 "created" at once. The task's result is later pushed back through replyAsync: 200
 * with {"decrypt_data": text} on success, or 500 otherwise. The payload's aes_key is Base64 text;
 * decoding it gives the key string that RequestCryptUtils.decrypt takes along with a
 * single-element array holding encrypt_res.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;
import com.meituan.android.payguard.RequestCryptUtils;
import com.sankuai.common.utils.Base64;

import java.io.IOException;

public class DecryptBridgeCommand extends NeoBridge{
    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "decrypt";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // A null payload gets 400 at once and no task is started.
        if (payload != null) {
            new DecryptTask().execute(payload);
            return buildResponse(null, "created", 201);
        } else {
            return buildResponse(null, "Bad Request", 400);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DecryptTask extends AsyncTask<JsonObject, Void, String> {
        @Override
        public final String doInBackground(JsonObject... data) {
            String result = "";
            try {
                final String aesKey = data[0].getAsJsonPrimitive("aes_key").getAsString();
                String encryptData = data[0].getAsJsonPrimitive("encrypt_res").getAsString();
                String aes = new String(Base64.decode(aesKey));
                // If the decoded key or the encrypted text is empty, decrypt is never called and
                // the result stays "".
                if (!TextUtils.isEmpty(aes) && !TextUtils.isEmpty(encryptData)) {
                    final String[] decryptRes = RequestCryptUtils.decrypt(aes, new String[]{encryptData});
                    if (decryptRes != null && decryptRes.length != 0) {
                        // Only the first decrypted element is used, because exactly one input
                        // string was passed in.
                        result = decryptRes[0];
                    } else {
                        throw new IOException("-1,数据加载繁忙，请稍后再试");
                    }
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result means failure, so text that decrypts to "" is also reported as 500.
            if (TextUtils.isEmpty(result)) {
                replyAsync(null, "Internal Server Error",
                        500);
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("decrypt_data", result);
                replyAsync(data, "OK", 200);
            }
        }
    }
}
