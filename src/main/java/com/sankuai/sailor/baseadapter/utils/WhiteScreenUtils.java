/*
 * Detects white screens on pages that render a listed bundle by sampling the view into a bitmap
 * and counting near-white pixels. A watch method records the activity or fragment and calls
 * scheduleCheck. scheduleCheck loads the config once and posts a ViewCaptureTask on the main
 * handler after firstCheckTime. processWhiteScreenCheck receives the captured bitmap, analyzes it
 * into screenInfo, and either reports and stops or reposts another task after checkInterval until
 * maxCheckTime is reached. The singleton's mutable fields are shared across every watched page, so
 * starting a new watch cancels pending checks from the previous one.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.ParamMapUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorCMPFragment;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * WhiteScreenUtils
 * <p>
 * Utility class for white screen detection and handling
 */
public final class WhiteScreenUtils {

    private static final String TAG = "WhiteScreenProcessor";
    /**
     * Default fraction of white pixels a bitmap must exceed when the config has no threshold for
     * the bundle.
     */
    private static final double WHITE_THRESHOLD = 0.90;
    /**
     * Sent as a parameter key on every report.
     */
    private static final String baseKey = "is_white_screen";

    // Worker thread for background operations
    public HandlerThread workerThread;
    /**
     * The worker thread and both handlers are created together on the first scheduled check for a
     * listed bundle, and they are recreated after release nulls the handlers.
     */
    public Handler workerHandler;
    public Handler mainHandler;

    // State variables
    public SoftReference<Activity> activityRef;

    /**
     * Each watch method sets exactly one of activityRef and fragmentRef and nulls the other.
     * Reports include is_pre_request only when an activity is held.
     */
    public SoftReference<Fragment> fragmentRef;

    /**
     * Loaded lazily in scheduleCheck, and reloaded on each schedule while it or its colorStandard
     * is null.
     */
    public WhiteScreenUtils.SailorWhiteScreenConfig config;
    /**
     * Copied from config after loading. While it is null, analyzeBitmap counts no white pixels, so
     * no check can come out white.
     */
    public ColorStandard colorStandard;
    public WhiteScreenInfo screenInfo;
    /**
     * 1-based number of the current check in a run. It is reset to 1 on each schedule and
     * incremented only when a check finds white.
     */
    public int checkCount = 1;
    public long lastPostTimeMs = 0;
    public long scheduledAtMs = 0;
    public long startTimeMs = 0;
    public long baselineMemory = 0;

    /**
     * @return Singleton of WhiteScreenUtils
     */
    public static com.sankuai.sailor.baseadapter.utils.WhiteScreenUtils getInstance() {
        // The holder class is initialized on the first call here, and class initialization gives a
        // single, thread-safe instance without locking.
        return WhiteScreenUtils.InstanceHolder.instance;
    }

    public WhiteScreenUtils() {
        // 初始化CipStorage
        CipStorage cipStorage = CipStorage.open(SecurityHelper.getContext(), "sailor_write_bitmap_to_file");
        String key = "sailor_write_bitmap_to_file";
        checkCount = 1;
        lastPostTimeMs = 0;
        scheduledAtMs = 0;
        startTimeMs = 0;
        baselineMemory = 0;
        cipStorage.getBoolean(key, false);
    }

    /**
     * Singleton Holder
     */
    public static final class InstanceHolder {

        public static final com.sankuai.sailor.baseadapter.utils.WhiteScreenUtils instance = new com.sankuai.sailor.baseadapter.utils.WhiteScreenUtils();
    }

    /**
     * Process white screen check
     */
    public void watchActivity(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        String bundleName = "mach_pro_sailor_c_home_page_main";
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        // Overwrites any previously watched page. scheduleCheck cancels that page's pending
        // checks.
        this.activityRef = new SoftReference<>(activity);
        this.fragmentRef = null;
        scheduleCheck(bundleName);
    }

    public void watchFragment(SailorCMPFragment fragment) {
        // The fragment must be non-null. Without arguments, an attached activity or a bundle_name
        // argument nothing is scheduled and earlier state is left as is.
        BaseBundle args = fragment.getArguments();
        if (args == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        String bundleName = args.getString("bundle_name");
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        this.activityRef = null;
        this.fragmentRef = new SoftReference<>(fragment);
        scheduleCheck(bundleName);
    }

    public void watchMpActivity(SailorMPActivity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // The bundle name comes from the mach_bundle_name query parameter of the launch intent's
        // data URI.
        String bundleName = uri.getQueryParameter("mach_bundle_name");
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        activityRef = new SoftReference<>(activity);
        fragmentRef = null;
        scheduleCheck(bundleName);
    }

    public void cancelPendingCallbacks() {
        if (workerHandler != null) {
            // Passing null removes every callback and message on the handler, including checks
            // posted for earlier pages.
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public WhiteScreenUtils.SailorWhiteScreenConfig createDefaultConfig() {
        // A fresh config has zero delays and null lists and maps. With a null bundleList no check
        // is scheduled, and its null colorStandard makes the next scheduleCheck try the remote
        // config again.
        WhiteScreenUtils.SailorWhiteScreenConfig defaultConfig = new WhiteScreenUtils.SailorWhiteScreenConfig();
        boolean baselineInitialized = BaselineState.initialized;
        BaselineState.getBuild();
        return defaultConfig;
    }

    public void scheduleCheck(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "processViewToBitmapWithDelay bundleName {0}", bundleName);
        // Cancelling first keeps two check chains from running at once when watches arrive back to
        // back.
        cancelPendingCallbacks();
        if (config == null || config.colorStandard == null) {
            try {
                JSONObject object = HornConfigManager.getInstance()
                        .getWhiteScreenConfig();
                if (object == null) {
                    config = createDefaultConfig();
                } else {
                    String logJson = object.toString();
                    // The remote JSON is mapped by Gson onto the config's field names. Parse
                    // failures, a null result or a missing remote config all fall back to the
                    // default config.
                    SailorWhiteScreenConfig config1 = HornConfigUtils.newGson().fromJson(logJson, SailorWhiteScreenConfig.class);
                    if (config1 == null) {
                        config1 = createDefaultConfig();
                    }
                    this.config = config1;
                }
            } catch (Exception e) {
                config = createDefaultConfig();
            }
            colorStandard = config.colorStandard;
            TunnelLogger.logFormattedTagged(TAG, "processViewToBitmapWithDelay sailor white screen config {0}", config.toString());
        }
        // Only bundles named in the config's bundleList are checked. Other bundles still cancel
        // earlier checks but schedule nothing.
        if (config.bundleList != null && config.bundleList.contains(bundleName)) {
            // 初始化工作线程
            if (workerHandler == null) {
                workerThread = new HandlerThread("BitmapProcessorThread");
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // Each schedule starts a fresh run with a new info object, so a previous page's
            // results are not carried over.
            checkCount = 1;
            screenInfo = new WhiteScreenInfo();
            screenInfo.bundleName = bundleName;
            screenInfo.checkWhiteScreenCount = checkCount;
            // The check time starts at firstCheckTime and grows by checkInterval on each white
            // retry. With 1000 and 500, the third check reports 2000.
            screenInfo.checkWhiteScreenTime = config.firstCheckTime;
            // 延迟执行
            if (mainHandler != null) {
                scheduledAtMs = System.currentTimeMillis();
                mainHandler.postDelayed(new ViewCaptureTask(this, bundleName), config.firstCheckTime);
            }
        }
    }

    /**
     * 加载bundle失败增加兜底上报
     */
    public void onBundleLoadError(String bundleName) {
        // Needs a run to have created screenInfo. That info may still hold results from an earlier
        // bundle, while the report uses the bundle name passed here.
        if (TextUtils.isEmpty(bundleName) || screenInfo == null) {
            return;
        }
        if (config != null && config.bundleList != null && config.bundleList.contains(bundleName)) {
            // The report uses flag 1, the same value sent for white screens, so load failures are
            // counted with them.
            reportWhiteScreen(1, bundleName, screenInfo, "bundle_load_error");
        }
    }

    /**
     * Clean up resources
     */
    public void release() {
        // Cancels pending checks, stops the worker thread, drops the page references and clears
        // config and all counters. The next scheduleCheck starts over, reloading config and
        // building a new thread.
        try {
            if (workerHandler != null) {
                workerHandler.removeCallbacksAndMessages(null);
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            stopWorkerThread();
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
            if (fragmentRef != null) {
                fragmentRef.clear();
                fragmentRef = null;
            }
            config = null;
            screenInfo = null;
            colorStandard = null;
            mainHandler = null;
            workerHandler = null;
            lastPostTimeMs = 0;
            scheduledAtMs = 0;
            startTimeMs = 0;
            baselineMemory = 0;
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "onDestroy failed", e);
        }
    }

    // =============== Internal methods ===============
    public void stopWorkerThread() {
        if (workerThread != null) {
            // quitSafely lets messages that are already due finish and drops later ones.
            workerThread.quitSafely();
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
    }

    // =============== Static utility methods ===============
    public static Bitmap createBitmapOfView(WhiteScreenUtils whiteScreenUtils, View view, float scale) {

        // Returns null for an unlaid-out view or a non-positive scale, so callers must handle a
        // missing bitmap.
        if (view.getWidth() <= 0 || view.getHeight() <= 0 || scale <= 0.0F) {
            TunnelLogger.logRawTagged(TAG, "Invalid view or scale factor");
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Get view dimensions
            final int width = view.getWidth();
            final int height = view.getHeight();
            // Calculate scaled dimensions
            final int scaledWidth = Math.round(width * scale);
            final int scaledHeight = Math.round(height * scale);
            // Create a bitmap with the scaled dimensions
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            // Create a canvas with the bitmap
            Canvas canvas = new Canvas(bitmap);
            // Apply the scale factor to the canvas
            canvas.scale(scale, scale);
            // Draw the view to the canvas
            view.draw(canvas);
        } catch (OutOfMemoryError e) {
            TunnelLogger.logFormattedThrowable(TAG, "OOM while creating bitmap", e);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "Error creating bitmap", e);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        }
        return bitmap;
    }

    public static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Java heap in use, in bytes: allocated heap minus its free part.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public static void processWhiteScreenCheck(WhiteScreenUtils utils, Bitmap originalBitmap, String bundleName) {
        try {
            // If analysis hits OOM it returns early, and screenInfo keeps the previous check's
            // values for the decision below.
            utils.analyzeBitmap(originalBitmap, utils.screenInfo, bundleName);
            utils.screenInfo.checkWhiteScreenCount = utils.checkCount;
            // 判断是否超过最大时长
            if (utils.checkCount >= utils.config.maxCheckTime) {
                // 上报白屏失败,并且停止白屏检测
                utils.reportWhiteScreen(1, bundleName, utils.screenInfo, "over_max_time");
                TunnelLogger.logFormattedTagged(TAG, "overtake maxCheckTime, the screenInfo {0}", utils.screenInfo.toString());
                utils.lastPostTimeMs = 0;
                utils.scheduledAtMs = 0;
                utils.startTimeMs = 0;
                utils.baselineMemory = 0;
            } else if (utils.screenInfo.isWhiteScreen) {
                /*
                 * 如果检查到一级白屏，检查一次后需要延时一段时间（firstCheckTime）
                 * 后续检查间隔（checkInterval）
                 */
                // 白屏且全程只被检测一次,需要上报一级白屏
                if (utils.checkCount == 1) {
                    // Only the first white check reports. Later white checks just reschedule until
                    // the screen clears or the limit is reached.
                    utils.reportWhiteScreen(1, bundleName, utils.screenInfo, "white_ratio_overage");
                    TunnelLogger.logFormattedTagged(TAG, "overtake firstCheckTime，the screenInfo {0}", utils.screenInfo.toString());
                }
                utils.checkCount++;
                utils.screenInfo.checkWhiteScreenTime += utils.config.checkInterval;

                long delay = utils.config.checkInterval;
                if (utils.mainHandler != null) {
                    utils.scheduledAtMs = System.currentTimeMillis();
                    // Each repost records its time and chains the next check, so at most
                    // maxCheckTime checks run per schedule.
                    utils.mainHandler.postDelayed(new ViewCaptureTask(utils, bundleName), delay);
                }
            } else {
                // Screen is not white, report and stop checking
                TunnelLogger.logFormattedTagged(TAG, "is not white screen， the screenInfo {0}", utils.screenInfo.toString());
                // A non-white result reports flag 0 and ends the run by not rescheduling, and the
                // Base64 image is dropped.
                utils.reportWhiteScreen(0, bundleName, utils.screenInfo, null);
                utils.screenInfo.whiteBitmapBinaryData = null;
                utils.lastPostTimeMs = 0;
                utils.scheduledAtMs = 0;
                utils.startTimeMs = 0;
                utils.baselineMemory = 0;
            }
        } catch (Exception e) {
            // Any exception ends the run, since nothing is reposted.
            TunnelLogger.logFormattedThrowable(TAG, "Error in processWhiteScreenCheck", e);
            utils.lastPostTimeMs = 0;
            utils.scheduledAtMs = 0;
            utils.startTimeMs = 0;
            utils.baselineMemory = 0;
        }

    }

    public void reportWhiteScreen(int success, String bundleName, WhiteScreenInfo whiteScreenInfo, String reason) {
        HashMap<String, String> monitorParams = new HashMap<>();
        ParamMapUtils.putParams(success, baseKey, "bundle", bundleName, monitorParams);
        if (whiteScreenInfo != null) {
            // The ratio is floored to two decimals, so 0.9376 becomes 93.76, then 93, then 0.93.
            String whiteRatio = String.valueOf(Math.floor(whiteScreenInfo.whiteScreenRatio * 100) / 100);
            monitorParams.put("is_first_check", String.valueOf(whiteScreenInfo.checkWhiteScreenCount == 1 ? 1 : 0));
            ParamMapUtils.putParams(whiteScreenInfo.checkWhiteScreenTime, "check_time", "white_ratio", whiteRatio, monitorParams);
            monitorParams.put("bitmap_momory_cost", String.valueOf(whiteScreenInfo.bitmapMemory));
        }
        if (!TextUtils.isEmpty(reason)) {
            monitorParams.put("white_screen_reason", reason);
        }
        // time_cost and cache_cost are added only when their start values are positive. cache_cost
        // is the heap growth since baselineMemory, in KB.
        if (startTimeMs > 0) {
            long timeCost = System.currentTimeMillis() - startTimeMs;
            monitorParams.put("time_cost", String.valueOf(timeCost));
        }
        if (baselineMemory > 0) {
            long memoryCost = getUsedMemory() - baselineMemory;
            memoryCost = memoryCost / 1024; // 转为KB
            monitorParams.put("cache_cost", String.valueOf(memoryCost));
        }

        if (activityRef != null && activityRef.get() != null && activityRef.get().getIntent() != null) {
            // is_pre_request is 1 when the watched activity's intent carries a non-empty
            // preRequestSessionId extra, and 0 otherwise.
            String sessionId = activityRef.get().getIntent().getStringExtra("preRequestSessionId");
            String preRequest = TextUtils.isEmpty(sessionId) ? "0" : "1";
            monitorParams.put("is_pre_request", preRequest);
        }

        MonitorReporter.getInstance().reportMetric("SLWhiteScreenRatio", success, monitorParams);
    }

    public void analyzeBitmap(Bitmap bitmap, WhiteScreenUtils.WhiteScreenInfo info, String bundleName) {
        // 获取ALlocation 统计内存占用
        info.bitmapMemory = bitmap.getAllocationByteCount() / 1024;

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int totalPixels = width * height;

        final double threshold = config.threshold != null && config.threshold.get(bundleName) != null ? config.threshold.get(bundleName) : WHITE_THRESHOLD;
        // With the 270x585 example and a threshold of 0.9, 157950 pixels require more than 142155
        // white ones.
        final int requiredWhitePixels = (int) (threshold * totalPixels);

        int whitePixelCount = 0;
        final int[] scanlineData = new int[width];
        boolean isWhiteScreen = false;
        try {
            for (int y = 0; y < height; y++) {
                bitmap.getPixels(scanlineData, 0, width, 0, y, width, 1);
                for (int color : scanlineData) {

                    // Pixels are packed ARGB ints. The unsigned shift keeps alpha in 0 to 255
                    // instead of turning negative.
                    int red = (color >> 16) & 0xFF;
                    int green = (color >> 8) & 0xFF;
                    int blue = color & 0xFF;
                    int alpha = color >>> 24;
                    // A pixel counts only when all four channels reach the configured minimums.
                    if (colorStandard != null && red >= colorStandard.rgba_r && green >= colorStandard.rgba_g && blue >= colorStandard.rgba_b && alpha >= colorStandard.rgba_a) {
                        // 像素满足阈值要求时加一
                        whitePixelCount++;
                    }

                }
                // The count is tested after each full row and the scan stops as soon as it is
                // exceeded. whiteScreenRatio then covers only the rows scanned, divided by all
                // pixels.
                if (whitePixelCount > requiredWhitePixels) {
                    isWhiteScreen = true;
                    break;
                }
            }
        } catch (OutOfMemoryError e) {
            TunnelLogger.logFormattedThrowable(TAG, "OOM in pixel processing", e);
            // On OOM the bitmap is recycled and info is left unchanged.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return;
        }
        Map<String, Boolean> writeBitmapBinaryData = config.writeBitmapBinaryData;
        // 这里只校验是否输出bitmap二进制数据
        if (isWhiteScreen && writeBitmapBinaryData != null && writeBitmapBinaryData.get(bundleName) != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            info.whiteBitmapBinaryData = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        }
        // The ratio divides the white pixels counted so far by the bitmap's total pixel count.
        info.whiteScreenRatio = (double) whitePixelCount / totalPixels;
        info.whitePixelCount = whitePixelCount;
        info.totalPixelCount = totalPixels;
        info.bitmapWitdh = width;
        info.bitmapHeight = height;
        info.isWhiteScreen = isWhiteScreen;
    }

    @Keep
    public class SailorWhiteScreenConfig {

        /**
         * Delay in milliseconds before the first check.
         */
        int firstCheckTime;

        /**
         * Delay in milliseconds between checks after a white result.
         */
        int checkInterval;

        /**
         * A count of checks compared with checkCount, not a time.
         */
        int maxCheckTime;

        float imageScale;

        List<String> bundleList;

        /**
         * Per-bundle fraction of white pixels, used instead of the 0.90 default.
         */
        Map<String, Double> threshold;

        Map<String, Boolean> writeBitmapBinaryData;

        /**
         * Minimum channel values a pixel must reach to count as white.
         */
        ColorStandard colorStandard;

        private SailorWhiteScreenConfig() {}

        @Override
        public String toString() {
            return "SailorWhiteScreenConfig{bundleList=" + bundleList + ", firstCheckTime=" + firstCheckTime + ", checkInterval=" + checkInterval + ", maxCheckTime=" + maxCheckTime + ", imageScale=" + imageScale + ", threshold=" + threshold + ", writeBitmapBinaryData=" + writeBitmapBinaryData + ", colorStandard=" + colorStandard + '}';
        }
    }

    @Keep
    public class ColorStandard {

        /**
         * The four minimums are compared against 0-255 channel values.
         */
        float rgba_r;

        float rgba_g;

        float rgba_b;

        float rgba_a;

        private ColorStandard() {}

        @Override
        public String toString() {
            return "ColorStandard{rgba_r=" + rgba_r + ", rgba_g=" + rgba_g + ", rgba_b=" + rgba_b + ", rgba_a=" + rgba_a + '}';
        }
    }

    @Keep
    public class WhiteScreenInfo {

        String bundleName;
        int whitePixelCount = 0;
        int totalPixelCount = 0;
        // 获取的bitmap宽高
        int bitmapWitdh = 0;
        int bitmapHeight = 0;
        /**
         * Fraction of white pixels over all pixels. When scanning stops early it reflects only the
         * rows scanned.
         */
        double whiteScreenRatio;
        int bitmapMemory;
        /**
         * Base64 PNG of a white bitmap, filled only under the conditions set in analyzeBitmap.
         */
        String whiteBitmapBinaryData;
        boolean isWhiteScreen = false;
        // 用于上报白屏检测时间时长
        int checkWhiteScreenTime = 0;
        // 用于标记检测到白屏分级，因为存在一次和两次，可以区分
        int checkWhiteScreenCount;

        private WhiteScreenInfo() {}

        @Override
        public String toString() {
            return "WhiteScreenInfo{bundleName=" + bundleName + ", whitePixelCount=" + whitePixelCount + ", totalPixelCount=" + totalPixelCount + ", whiteScreenRatio=" + whiteScreenRatio + "" + bitmapWitdh + ", bitmapHeight=" + bitmapHeight + ", bitmapMemory=" + bitmapMemory + "kb" + ", isWhiteScreen=" + isWhiteScreen + ", checkWhiteScreenTime=" + checkWhiteScreenTime + ", checkWhiteScreenCount=" + checkWhiteScreenCount + ", bitmapBinaryData=" + whiteBitmapBinaryData + "";
        }
    }
}
