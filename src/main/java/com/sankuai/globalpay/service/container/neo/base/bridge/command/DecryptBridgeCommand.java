/*
 * Decrypts an encrypted payload off the main thread. handle rejects a null message with 400,
 * starts a DecryptTask on the message and answers 201 at once; the real result arrives later
 * through sendResult. In the background the task Base64-decodes aes_key and passes it with
 * encrypt_res to RequestCryptUtils.decrypt. onPostExecute sends 200 with decrypt_data, or 500 when
 * the content is empty.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.payguard.RequestCryptUtils;
import com.sankuai.common.utils.Base64;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

import java.io.IOException;

/**
 * 解密操作
 */
public class DecryptBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    @Override
    public final String getBridgeName() {
        return "decrypt";
    }

    @Override
    public final JsonObject handle(final NeoFrameworkContext context,
                                JsonObject msg) {

        if (msg == null) {
            return buildResponse(null, "Bad Request", 400);
        }

        DecryptTask decryptTask = new DecryptTask();
        decryptTask.execute(msg);
        return buildResponse(null, "created", 201);
    }


    /**
     * The class is inner rather than static, so onPostExecute can call the enclosing bridge's
     * sendResult.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DecryptTask extends AsyncTask<JsonObject, Integer, String> {

        @Override
        public final String doInBackground(final JsonObject[] jsonObjects) {
            String[] decodeString = null;
            String content = "";
            try {
                // A missing or non-primitive aes_key or encrypt_res throws here. The outer catch
                // turns that into an empty string, which onPostExecute reports as 500.
                String aesKey = jsonObjects[0].getAsJsonPrimitive("aes_key").getAsString();
                String encryptRes = jsonObjects[0].getAsJsonPrimitive("encrypt_res").getAsString();

                //base64 decode
                aesKey = new String(Base64.decode(aesKey));

                // Decryption runs only when both the decoded key and the ciphertext are non-empty;
                // otherwise content stays "".
                if (!TextUtils.isEmpty(aesKey) && !TextUtils.isEmpty(encryptRes)) {
                    try {
                        decodeString = RequestCryptUtils.decrypt(aesKey, new String[]{encryptRes});
                    } catch (Exception e) {
                        // a failed decryption is handled by the empty-result check below
                    }

                    // A null or empty result array is turned into an exception, so it ends in the
                    // same empty-content path as the other failures.
                    if (decodeString == null || decodeString.length == 0) {
                        throw new IOException("-1,数据加载繁忙，请稍后再试");
                    }

                    // Only the first element is used, matching the single-element input array.
                    content = decodeString[0];
                }
            } catch (Exception e) {
                // any error yields an empty result
            }

            return content;
        }

        @Override
        public final void onPostExecute(final String result) {
            super.onPostExecute(result);
            // An empty string, whether from a failure or an empty plaintext, is reported as 500.
            if (TextUtils.isEmpty(result)) {
                sendResult(null, "Internal Server Error", 500);
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("decrypt_data", result);
                sendResult(data, "OK", 200);
            }
        }
    }

}
