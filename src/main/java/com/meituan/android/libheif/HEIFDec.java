/*
 * Loads the heif-jni native library and exposes its decode entry point. init runs inside the
 * loader's "Glide" init callback. When the library is available, init tries to load it and records
 * success in HeifBitmapDecoder.loaded. If the library is unavailable or loading throws, init
 * requests a download with a listener that does nothing. A load that only returns false ends
 * without downloading.
 */
package com.meituan.android.libheif;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.meituan.android.loader.DynInitCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;

import java.util.ArrayList;

@Keep
public class HEIFDec {

    // HEIF解码SO名称
    private static final String HEIF_SO_NAME = "heif-jni";

    /**
     * 加载 heif-jni 库; 库不可用或加载抛出异常时请求下载.
     */
    public static void init() {
        if (HeifBitmapDecoder.loaded) {
            return;
        }

        DynLoader.runOnInit("Glide", new DynInitCallback() {
            @Override
            public void onInitFinish() {
                if (DynLoader.available(HEIF_SO_NAME, 1)) {
                    try {
                        if (DynLoader.load(HEIF_SO_NAME)) {
                            HeifBitmapDecoder.loaded = true;
                        }
                        return;
                    } catch (Throwable e) {
                        // fall through to download
                    }
                }
                final ArrayList soItemNames = DynamicLayoutReportBinder.singletonList(HEIF_SO_NAME);
                DynParams.DynParamsBuilder paramsBuilder = new DynParams.DynParamsBuilder();
                paramsBuilder.setSoFileParams(soItemNames);
                final DynParams dynParams = paramsBuilder.build();
                DynLoader.toggleDownload(new NoOpDynDownloadCallback(), dynParams, false);
            }
        });
    }

    /**
     * Calling this before the library is loaded throws UnsatisfiedLinkError.
     */
    public static native HEIFItem decode(byte[] data, int length);

}
