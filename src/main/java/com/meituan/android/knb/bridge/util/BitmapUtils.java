/*
 * Downloads an image over HTTP on a worker thread and scales it into a height band measured in dp.
 * loadBitmap calls downloadBitmap, which builds a one-off client with a 60-second connect timeout
 * and decodes the response body. loadBitmap then hands any non-null result to resizeBitmap.
 * loadBitmap turns every failure into null, and resizeBitmap returns either the unscaled bitmap, a
 * scaled copy, or null.
 */
package com.meituan.android.knb.bridge.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.WorkerThread;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    public interface ImageDownloadApi {
        @GET
        Call<ErrorBody> downloadImage(@Url String str);
    }

    /**
     * Scales the bitmap so that its height lies between 24dp and 40dp, keeping the aspect ratio.
     */
    public static Bitmap resizeBitmap(Context context, Bitmap bitmap) {
        int i;
        float f;
        float f2;
        try {
            if (context != null) {
                // Converts dp to px with rounding: density 2 gives (int)(80 + 0.5) = 80 for the
                // maximum and 48 for the minimum. The null-context values never take effect,
                // because a null context returns unchanged below.
                i = (int) ((context.getResources().getDisplayMetrics().density * 40.0f) + 0.5f);
            } else {
                i = 40;
            }
            int i2 = i;
            if (context != null) {
                i = (int) ((context.getResources().getDisplayMetrics().density * 24.0f) + 0.5f);
            } else {
                i = 24;
            }
            int i3 = i;
            // A null bitmap or context, or a band that is non-positive or inverted, returns the
            // input unchanged.
            if (bitmap == null || context == null || i2 <= 0 || i3 <= 0 || i2 < i3) {
                return bitmap;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only heights outside the band are scaled, to the nearest bound, with the width kept
            // in proportion. At density 2, 100x200 becomes 40x80 and 30x20 becomes 72x48. If the
            // width truncates to 0, the original is kept.
            if (height < i3 || height > i2) {
                if (height < i3) {
                    f2 = i3;
                    f = (width * f2) / height;
                } else {
                    f2 = i2;
                    f = (width * f2) / height;
                }
                int i4 = (int) f;
                int i5 = (int) f2;
                if (i4 <= 0 || i5 <= 0) {
                    return bitmap;
                }
                try {
                    return Bitmap.createScaledBitmap(bitmap, i4, i5, true);
                } catch (OutOfMemoryError unused) {
                    return bitmap;
                }
            }
            return bitmap;
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "BitmapUtils", "createBitmap: ", e);
            return null;
        }
    }

    @WorkerThread
    public static Bitmap downloadBitmap(String str) throws IOException {
        ApiClient build;
        InputStream inputStream = null;
        try {
            // The base URL is the parsed URI's string form without its query, plus a trailing
            // slash.
            String buildUri = UriUtils.toStringWithoutQuery(UriUtils.parseUriSafely(str)) + "/";
            ApiClient.Builder builder = new ApiClient.Builder();
            builder.addConverterFactory(GsonConverterFactory.createDefault());
            builder.setBaseUrl(buildUri);
            builder.setNetFactory(new TimeoutClientConfig());
            build = builder.build();
        } catch (Exception e) {
            KnbLog.e("knb_prefetch_main_document", "BitmapUtils", "download: 构建 Retrofit 失败: ", e);
            return null;
        }
        try {
            Response<ErrorBody> execute = ((ImageDownloadApi) build.create(ImageDownloadApi.class)).downloadImage(str).execute();
            // A non-successful or bodiless response gives null, and decodeStream also returns null
            // for bytes it cannot decode.
            if (!execute.isSuccessful() || execute.getBody() == null) {
                return null;
            }
            inputStream = execute.getBody().byteStream();
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            KnbLog.e("knb_bridge", "downloadBitmap", "exception:", e);
            return null;
        } finally {
            // The stream is closed whether decoding succeeded or failed; errors from close are
            // only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    KnbLog.e("knb_bridge", "BitmapUtils", "关闭输入流失败: ", e2);
                }
            }
        }
    }

    @WorkerThread
    public static Bitmap loadBitmap(Context context, String str) {
        Bitmap bitmap;
        try {
            // Any exception from the download becomes null, and only a non-null bitmap is resized.
            bitmap = downloadBitmap(str);
        } catch (Exception e) {
            KnbLog.d("knb_bridge", "BitmapUtils", "exception:" + e);
            bitmap = null;
        }
        if (bitmap != null) {
            bitmap = resizeBitmap(context, bitmap);
        }
        return bitmap;
    }
}
