/*
 * Keeps process-wide video tuning values in static fields. They start from built-in defaults and
 * are updated from the remote Horn config "android_peacock_process_video". The static initializer
 * runs on first use of the class: it reads the cached config, then registers for updates with the
 * device model, brand and SDK level. Each callback parses the JSON into HornParams and copies four
 * of its values into the statics under the class lock.
 */
package com.dianping.video.config;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dianping.video.log.CodeLogManager;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.HashMap;

/**
 * 异步等待时间： 10000
 * 是否使用hdr渲染： true
 * 是否使用handler解码： true
 * 是否计算音视频sar： true
 */
public final class PeacockHornConfig {

    public static final Gson gson = new Gson();

    public static int asyncWaitTimeMs = 10000;
    public static boolean renderHdrEnabled = true;
    public static boolean decodeUseHandlerEnabled = true;
    public static boolean calculateSarSizeEnabled = true;

    static {
        // The cached result and later updates both go through this one listener.
        HornConfigListener listener = new HornConfigListener();
        Horn.accessCache("android_peacock_process_video", listener);
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("phone_model", Build.MODEL);
        ext.put("phone_brand", Build.BRAND);
        ext.put("os_version", Build.VERSION.SDK_INT);
        Horn.register("android_peacock_process_video", listener, ext);
    }

    @Keep
    public static class HornParams {
        int asyncWaitTime = 10000;

        boolean useJniAudioSpeed = false;

        boolean previewUseSoftDecode = false;

        boolean useNewSoftDecoder = false;

        boolean softDecodeContent = false;

        int softDecoderCacheSize = 2;

        int previewUseSoftDecodeSize = 720;

        int previewUseSoftDecodeLevel = 1;

        boolean renderHdr = true;

        boolean decoderUseHandler = true;

        boolean calculateSarSize = true;

        boolean cameraAudioEncoderUseNewApi = true;

        @Override
        public String toString() {
            return "HornParams{" +
                    ", asyncWaitTime = " + asyncWaitTime +
                    ", useJniAudioSpeed = " + useJniAudioSpeed +
                    ", previewUseSoftDecode = " + previewUseSoftDecode +
                    ", useNewSoftDecoder = " + useNewSoftDecoder +
                    ", softDecodeContent = " + softDecodeContent +
                    ", softDecoderCacheSize = " + softDecoderCacheSize +
                    ", previewUseSoftDecodeSize = " + previewUseSoftDecodeSize +
                    ", previewUseSoftDecodeLevel = " + previewUseSoftDecodeLevel +
                    ", renderHdr = " + renderHdr +
                    ", decoderUseHandler = " + decoderUseHandler +
                    ", calculateSarSize = " + calculateSarSize +
                    ", cameraAudioEncoderUseNewApi = " + cameraAudioEncoderUseNewApi +
                    '}';
        }
    }

    public static final class HornConfigListener implements HornCallback {

        @Override
        public final void onChanged(boolean success, String result) {
            CodeLogManager.getInstance().logError(PeacockHornConfig.class, "PeacockHornConfig result is " + result + ",enable is " + success);
            // A failed fetch or an empty result leaves every static unchanged. The result is
            // logged before this check, so these cases are still recorded.
            if (!(success && !TextUtils.isEmpty(result))) {
                return;
            }
            try {
                // A JSON literal null parses to null and a malformed payload throws into the
                // ignored catch; either way the current values stay.
                HornParams hornParams = gson.fromJson(result, HornParams.class);
                synchronized (PeacockHornConfig.class) {
                    if (hornParams != null) {
                        asyncWaitTimeMs = hornParams.asyncWaitTime;
                        renderHdrEnabled = hornParams.renderHdr;
                        decodeUseHandlerEnabled = hornParams.decoderUseHandler;
                        calculateSarSizeEnabled = hornParams.calculateSarSize;
                    }
                }
            } catch (Throwable ignore) {
            }

        }
    }

}
