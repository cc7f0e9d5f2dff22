/*
 * Reports each image request and, in debug mode, swaps oversized responses for a placeholder.
 * After proceeding, it reports the host to DpReporter and builds params from the current
 * DnsMonitor, adding network_tunnel. It then serializes the params with Gson and clears
 * DnsMonitor. When DebugConfig.instance is enabled and body length plus header size exceeds
 * 512000, the body becomes a 100x100 JPEG with centered warning text. A three-second countdown on
 * the main thread also prints a warning line. buildDpParams is shared with
 * OkDpNetExceptionMonitorInterceptor.
 */
package com.squareup.picasso.integration.okhttp3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.metrics.util.RequestContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.DebugConfig;
import unnamed.DnsListener;
import unnamed.DnsMonitor;
import unnamed.DpReporter;

public class OkPicassoDpMonitorInterceptor implements Interceptor {
    private final Context context;
    /**
     * Text drawn in the center of the placeholder image.
     */
    private final String watermarkText = "图太大!!!";
    private Gson gson = new Gson();
    private DnsListener listener;

    public OkPicassoDpMonitorInterceptor(Context context) {
        this(context, (byte) 0);
    }

    public OkPicassoDpMonitorInterceptor(Context context, byte ignored) {
        this.context = context;
        this.listener = null;
    }

    /**
     * Always returns a new map with channel set to mtpicasso. dns_event is added only when a
     * DnsMonitor is passed in.
     */
    static Map<String, Object> buildDpParams(DnsMonitor helper) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "mtpicasso");
        if (helper != null) {
            params.put("dns_event", helper.getEvent());
        }
        return params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final RequestContext requestContext = DpMonitorUtil.a();
        final Request request = chain.request();
        final String httpProtocal = request.url().url().getProtocol();
        DpMonitorUtil.a(httpProtocal);
        final long requestHeaderAndBodyBeginTimeMills = System.currentTimeMillis();
        final long requestBodyLength = request.body() == null ? 0L : request.body().contentLength();
        final long requestHeaderLength = DpMonitorUtil.a(request.headers());// 本次请求的请求头大小
        request.url().toString().getBytes();
        Response response = chain.proceed(request);
        final long responseHeaderLengthAndBodyEndTime = System.currentTimeMillis();
        int errorCodeGw = response.code();
        // The long body length is cast to int before the header size is added. An unknown length
        // of -1 adds minus one; a 600000-byte body with 300 header bytes gives 600300.
        int bigSize = (int) response.body().contentLength() + DpMonitorUtil.a(response.headers());

        //上报本地数据

        DpReporter.getInstance().reportHost(request.url().host());
        Map<String, Object> params = buildDpParams(DnsMonitor.current());
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("network_tunnel", DpMonitorUtil.a(requestContext));
        gson.toJson(params);
        // 清除上述记录
        DnsMonitor.clear();

        byte[] bsImage = null;
        // 512000 is 500 × 1024, the 500 KB limit named in the printed warning; 600300 passes this
        // check when debug mode is on.
        if (DebugConfig.instance != null && DebugConfig.instance.enabled && bigSize > 512000) {
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setTextSize(24);
            paint.setColor(Color.BLACK);
            // x centers the text width: 50 - 60/2 = 20 for 60-pixel text. y offsets the baseline
            // by half of descent plus ascent, where ascent is negative, so the glyphs sit
            // vertically centered.
            canvas.drawText(watermarkText,
                    (int) (canvas.getWidth() / 2 - paint.measureText(watermarkText) / 2),
                    (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2),
                    paint);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compressed at JPEG quality 50; these bytes become the new response body.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bsImage = out.toByteArray();

            // CountDownTimer schedules its callbacks through a Handler from the thread that
            // creates it, so it is built inside a post to the main looper instead of on the
            // interceptor's thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    long totalMilliSeconds = TimeUnit.SECONDS.toMillis(3);
                    // 3000 ms with a 1000 ms interval ticks about once a second for three seconds,
                    // printing the URL on each tick.
                    CountDownTimer countDownTimer = new CountDownTimer(totalMilliSeconds, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            System.out.println("警告:图片大小超500kb了!!!url=" + request.url().toString());
                        }

                        @Override
                        public void onFinish() {
                        }
                    };
                    countDownTimer.start();
                }
            });
        }

        if (bsImage == null) {
            return response;
        } else {
            // Keeps the original response's code, headers and content type; only the body bytes
            // are replaced.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bsImage)).build();
        }
    }
}
