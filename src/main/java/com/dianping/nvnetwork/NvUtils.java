package com.dianping.nvnetwork;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.sankuai.meituan.kernel.net.IBrotliService;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Small helpers of the network library: request and response sizes, the screen rotation, and the
 * switch that the diagnostics turn on.
 */
public final class NvUtils {
    /**
     * Set while the diagnostics run.
     */
    public static volatile boolean enabled;

    /**
     * Cronet's code for a Brotli unpack that finds no loaded library (CronetNativeConfig's
     * CRONET_SO_LOAD_FAILED); given here when no Brotli service is registered.
     */
    private static final int BROTLI_SERVICE_MISSING = 51;

    private NvUtils() {
    }

    /**
     * Unpacks a Brotli file through the registered IBrotliService and returns its code (0 on
     * success).
     */
    public static int unzipBrotli(File source, File target) {
        List<IBrotliService> services = ServiceLoader2.load(IBrotliService.class, null);
        if (services == null || services.isEmpty() || services.get(0) == null) {
            return BROTLI_SERVICE_MISSING;
        }
        return services.get(0).unzipBrotliFile(source, target);
    }

    /**
     * The screen's rotation from its natural orientation: 0, 90, 180 or 270.
     */
    public static int getScreenRotationDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Bytes of the request line, the headers and the body that is still to be read.
     */
    public static int requestByteSize(Request request) {
        int size = utf8Length(request.method()) + 1 + utf8Length(request.fullUrl());
        size += headersSize(request.headers());
        InputStream body = request.input();
        if (body != null) {
            try {
                size += body.available();
            } catch (IOException e) {
                // the body's size is unknown
            }
        }
        return size;
    }

    /**
     * Bytes of the headers and the body.
     */
    public static int responseByteSize(HttpResponse2 response) {
        byte[] body = response.result();
        return headersSize(response.headers()) + (body == null ? 0 : body.length);
    }

    private static int headersSize(Map<String, String> headers) {
        int size = 0;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // "name: value\r\n"
                size += utf8Length(header.getKey()) + 2 + utf8Length(header.getValue()) + 2;
            }
        }
        return size;
    }

    private static int utf8Length(String text) {
        return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
    }
}
