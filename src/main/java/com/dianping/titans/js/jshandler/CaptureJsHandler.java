/*
 * Asks a CommonJsHost for a bitmap through a listener and answers the call from inside that
 * listener, so the page gets its reply whenever the host calls back, not when exec returns. The
 * base CommonJsHost hands back a null bitmap, so the page gets "no capture" unless a subclass
 * overrides getCapture. Errors use code -1, and -2 when the capture ran out of memory.
 */
package com.dianping.titans.js.jshandler;

import android.graphics.Bitmap;

import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsHost;

import java.io.ByteArrayOutputStream;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "capture": the host captures its page, and the page gets the picture as base64 data.
 */
public class CaptureJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JsHost host = jsHost();
        // getCapture exists only on CommonJsHost, so any other host fails the call at once.
        if (!(host instanceof CommonJsHost)) {
            jsCallbackError(-1, "capture not supported");
            return;
        }
        ((CommonJsHost) host).getCapture(jsBean().callbackId, new BitmapCallbackListener() {
            @Override
            public void onGetBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
                if (bitmap == null) {
                    jsCallbackError(-1, "no capture");
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Without a format from the host the picture is JPEG; quality 90 only affects
                // lossy formats.
                bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 90, out);
                JSONObject result = new JSONObject();
                try {
                    // NO_WRAP keeps the base64 text free of line breaks inside the JSON string.
                    result.put("data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                } catch (JSONException ignored) {
                    // data stays out
                }
                jsCallback(result);
            }

            @Override
            public void onOOM() {
                jsCallbackError(-2, "out of memory");
            }
        });
    }

    public interface BitmapCallbackListener {
        void onGetBitmap(Bitmap bitmap, Bitmap.CompressFormat format);

        void onOOM();
    }
}
