/*
 * Places an invisible watermark over an activity's content. It checks the remote switch, loads or
 * creates a persisted 8-hex-digit id, reports that id with the device uuid the first time in the
 * process, and then posts a full-screen WatermarkView into the content FrameLayout. WatermarkView
 * turns the id plus a CRC16 into 48 bits, draws each bit as a faint 16×16 DCT pattern in a 128×96
 * texture, and tiles that texture over the whole view. A separate helper posts a relayout of the
 * content view.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.monitor.SailorMonitorReporter;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

/**
 * 盲水印（不可见水印）工具类。
 *
 * <p>使用 DCT（离散余弦变换）频域图案嵌入位串，在页面上生成肉眼不可见的水印图案。
 * 水印位串由持久化保存的随机 watermarkId 生成。
 */
public final class WatermarkUtils {

    private static final String TAG = "SailorView";
    private static final String SP_NAME = "sailor_watermark";
    private static final String KEY_WATERMARK_ID = "watermarkId";
    private static final String VIEW_TAG = "sailor_invisible_watermark_view";

    /**
     * Process-wide flag, cleared before the report is attempted, so the id is reported at most
     * once per process even if reporting throws.
     */
    public static boolean watermarkReportPending = true;

    /**
     * 在 Activity 的内容视图上加盲水印。
     * 通过 {@link HornConfigManager} 控制总开关，关闭时直接返回。
     * 非主线程调用会自动切换到主线程执行。
     * 进程内首次加水印时会自动上报 watermarkId + uuid。
     *
     * @param activity 需要加水印的 Activity
     */
    public static void addWatermark(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Off the main thread the method re-posts itself through runOnUiThread and returns, so
        // everything below runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addWatermark(activity);
                }
            });
            return;
        }
        // A finishing or destroyed activity gets no watermark; the posted runnable repeats this
        // check because the state can change before it runs.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean needWatermark;
        // If the config read fails, the watermark is treated as switched off.
        try {
            needWatermark = HornConfigManager.getInstance().isNeedWaterMarkOnScreen();
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "get watermark horn config failed", e);
            needWatermark = false;
        }
        if (!needWatermark) {
            return;
        }
        String watermarkId;
        try {
            // The id is read from persistent storage so the same device keeps the same watermark;
            // an empty value means none exists yet, so one is generated and saved.
            CipStorage storage = CipStorage.getInstance(SecurityHelper.getContext(), SP_NAME);
            watermarkId = storage.getString(KEY_WATERMARK_ID, "");
            if (TextUtils.isEmpty(watermarkId)) {
                // %08x always gives exactly 8 lowercase hex digits, including for negative ints,
                // which createWatermarkBitmap can parse directly.
                watermarkId = String.format(Locale.US, "%08x", new SecureRandom().nextInt());
                storage.setString(KEY_WATERMARK_ID, watermarkId);
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "generate watermark id failed", e);
            // If storage fails, this random id is not saved, so a later call may draw a different
            // one.
            watermarkId = String.format(Locale.US, "%08x", new SecureRandom().nextInt());
        }

        if (watermarkReportPending) {
            watermarkReportPending = false;
            try {
                boolean initialized = BaselineState.initialized;
                BaselineState.getEnvironment();
                String uuid = BaselineState.getEnvironment().getUuid();
                HashMap<String, String> tags = new HashMap<>();
                tags.put("watermarkId", watermarkId);
                tags.put("uuid", uuid != null ? uuid : "");
                SailorMonitorReporter reporter = MonitorReporter.getInstance();
                if (reporter != null) {
                    reporter.countEventWithTags("sailor_watermark_uuid", tags);
                }
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable(TAG, "report watermark id failed", e);
            }
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        View content = decorView.findViewById(android.R.id.content);
        // Only a FrameLayout content view can stack the overlay on top of the page; any other type
        // is skipped.
        if (!(content instanceof FrameLayout)) {
            return;
        }
        final FrameLayout frame = (FrameLayout) content;
        final String finalWatermarkId = watermarkId;
        // Posting runs the attach step after the current message, on the content view's queue.
        frame.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // A null window token means the frame is no longer attached, so nothing is
                    // added.
                    if (frame.getWindowToken() == null) {
                        return;
                    }
                    // Walking backwards keeps indices valid while removing earlier overlays, so
                    // repeated calls leave exactly one watermark view.
                    for (int i = frame.getChildCount() - 1; i >= 0; i--) {
                        View child = frame.getChildAt(i);
                        if (VIEW_TAG.equals(child.getTag())) {
                            frame.removeViewAt(i);
                        }
                    }
                    WatermarkView watermarkView = new WatermarkView(activity, finalWatermarkId);
                    watermarkView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // Added last, the overlay is drawn above every other child of the FrameLayout.
                    frame.addView(watermarkView);
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable(TAG, "add watermark view failed", e);
                }
            }
        });
    }

    /**
     * 手动触发内容视图重新布局。
     *
     * @param activity 目标 Activity
     * @param scene    触发场景标识
     */
    public static void requestLayoutManually(Activity activity, String scene) {
        if (activity == null) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "manual requestLayout start, scene:{0}", scene);
        try {
            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (content != null) {
                // The relayout is posted rather than run at once, so it runs later on the view's
                // queue; errors while finding the view are logged with the scene.
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        content.requestLayout();
                    }
                });
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "manual requestLayout failed, scene:{0}", e, scene);
        }
    }

    /**
     * 盲水印渲染视图，包含 DCT 位串编码逻辑。
     * <p>首次绘制时构造位串、渲染纹理。
     * <p>不响应任何触摸/悬停事件，不暴露给无障碍服务。
     */
    public static final class WatermarkView extends View {
        /**
         * 6 rows × 8 columns give 48 blocks, exactly one per bit of the 32-bit payload plus the
         * 16-bit CRC.
         */
        private static final int BLOCK_ROWS = 6;
        private static final int BLOCK_COLS = 8;
        private static final int BLOCK_SIZE = 16;
        private static final int ID_HEX_LEN = 8;
        private static final int PAYLOAD_BITS = ID_HEX_LEN * 4;
        private static final int CRC_BITS = 16;
        private static final int BIT_COUNT = PAYLOAD_BITS + CRC_BITS;
        private static final int CRC16_POLY = 0x1021;
        private static final float WATERMARK_STRENGTH = 0.01f;
        private static final double NORM_SCALAR = 0.24401563280055075;

        /**
         * Built on the first successful draw and reused for every later draw.
         */
        public BitmapShader shader;
        /**
         * Once set, onDraw stops drawing for the rest of this view's life.
         */
        public boolean drawFailed;
        public final Paint paint = new Paint();
        public final String watermarkId;

        public WatermarkView(Context context, String watermarkId) {
            super(context);
            this.watermarkId = watermarkId;
            setTag(VIEW_TAG);
            // A plain View skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            setClickable(false);
            setFocusable(false);
            // Disabling anti-aliasing, filtering and dithering keeps the texture's tiny per-pixel
            // alphas exact when tiled.
            paint.setAntiAlias(false);
            paint.setFilterBitmap(false);
            paint.setDither(false);
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean dispatchHoverEvent(MotionEvent event) {
            return false;
        }

        /**
         * DCT-II 基函数：余弦变换中 (u, v) 频率在 (x, y) 处的取值。
         */
        public static double dctCoefficient(int x, int y, int u, int v) {
            // The scale is 0.25 for a zero frequency and about 0.354 otherwise, with a block size
            // of 16.
            double cu = (u == 0) ? Math.sqrt(1.0 / BLOCK_SIZE) : Math.sqrt(2.0 / BLOCK_SIZE);
            double cv = (v == 0) ? Math.sqrt(1.0 / BLOCK_SIZE) : Math.sqrt(2.0 / BLOCK_SIZE);
            return cu * cv
                    * Math.cos((2.0 * y + 1.0) * u * Math.PI / (2 * BLOCK_SIZE))
                    * Math.cos((2.0 * x + 1.0) * v * Math.PI / (2 * BLOCK_SIZE));
        }

        /**
         * 构造 128×96 的水印纹理 Bitmap。
         * <p>原理：将水印位串编码在一个 48 块（6×8）的块网格上，每块是一个 16×16 的像素网格。
         * 每个块的 DCT 频偏 (1,2) 与 (2,1) 之差决定该 block 的位状态(1/0)，振幅低以保证肉眼不可见。
         * <p>布局：前 32 位为信息位，后 16 位为 CRC16 校验。
         */
        public Bitmap createWatermarkBitmap() {
            // Keeps the first 8 characters that are hex digits after uppercasing; for example
            // "1a2b3c4d" becomes "1A2B3C4D".
            String normalized = watermarkId == null ? "" : watermarkId.toUpperCase(Locale.US);
            StringBuilder hexId = new StringBuilder(ID_HEX_LEN);
            for (int i = 0; i < normalized.length() && hexId.length() < ID_HEX_LEN; i++) {
                char c = normalized.charAt(i);
                if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F')) {
                    hexId.append(c);
                }
            }
            int watermark32;
            if (hexId.length() == ID_HEX_LEN) {
                // Parsed as a long so that 8 digits above 7FFFFFFF still fit; "FFFFFFFF" parses to
                // 4294967295, and the cast gives -1.
                watermark32 = (int) Long.parseLong(hexId.toString(), 16);
            } else {
                // FNV-1a 哈希
                int hash = 0x811c9dc5;
                // Ids without 8 hex digits, including null or empty ones, are still mapped to a
                // stable 32-bit value through the hash.
                for (byte b : normalized.getBytes()) {
                    hash ^= b & 0xff;
                    hash *= 0x01000193;
                }
                watermark32 = hash;
            }

            // CRC16-CCITT 校验
            int crc16 = 0xffff;
            // Feeds the four bytes of the 32-bit value most significant first, and masks after
            // each shift to keep the register at 16 bits.
            for (int shift = 24; shift >= 0; shift -= 8) {
                crc16 ^= ((watermark32 >>> shift) & 0xff) << 8;
                for (int bit = 0; bit < 8; bit++) {
                    crc16 = (crc16 & 0x8000) != 0 ? (crc16 << 1) ^ CRC16_POLY : crc16 << 1;
                    crc16 &= 0xffff;
                }
            }

            boolean[] bits = new boolean[BIT_COUNT];
            // bits[0] holds the top payload bit and bits[32..47] hold the CRC, also top bit first.
            for (int bit = 31; bit >= 0; bit--) {
                bits[31 - bit] = ((watermark32 >>> bit) & 1) == 1;
            }
            for (int bit = 15; bit >= 0; bit--) {
                bits[PAYLOAD_BITS + (15 - bit)] = ((crc16 >>> bit) & 1) == 1;
            }

            int width = BLOCK_COLS * BLOCK_SIZE;
            int height = BLOCK_ROWS * BLOCK_SIZE;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] pixels = new int[width * height];

            for (int blockRow = 0; blockRow < BLOCK_ROWS; blockRow++) {
                for (int blockCol = 0; blockCol < BLOCK_COLS; blockCol++) {
                    // Bits are laid out row by row: the block at row 1, column 2 carries bits[10].
                    int bitIdx = blockRow * BLOCK_COLS + blockCol;
                    boolean bit = bits[bitIdx];
                    for (int v = 0; v < BLOCK_SIZE; v++) {
                        for (int u = 0; u < BLOCK_SIZE; u++) {
                            // Here u and v are the pixel column and row inside the block, not
                            // frequencies; the frequencies are fixed at (2,1) and (1,2).
                            double c21 = dctCoefficient(u, v, 2, 1);
                            double c12 = dctCoefficient(u, v, 1, 2);
                            double signal = (c21 - c12) / NORM_SCALAR;
                            // A 1 bit keeps the pattern's sign and a 0 bit flips it, so the two
                            // states are mirror images.
                            double basis = bit ? signal : -signal;
                            // Alpha is |basis| × 0.01 × 255, rounded and clamped to 0..255; a
                            // |basis| of 1 gives alpha 3. The sign picks white or black.
                            int alpha = Math.min(255, Math.max(0,
                                    Math.round((float) Math.abs(basis) * WATERMARK_STRENGTH * 255f)));
                            int pixel = basis >= 0
                                    ? Color.argb(alpha, 255, 255, 255)
                                    : Color.argb(alpha, 0, 0, 0);
                            // Row-major index into the 128-wide texture; block row 1, column 2,
                            // pixel (4,3) lands at 19 × 128 + 36 = 2468.
                            pixels[(blockRow * BLOCK_SIZE + v) * width + blockCol * BLOCK_SIZE + u] = pixel;
                        }
                    }
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing while the view has no size or after an earlier failure, so the texture
            // is never built for a zero-sized view.
            if (drawFailed || getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            try {
                if (shader == null) {
                    // REPEAT in both directions tiles the 128×96 texture across the whole view.
                    shader = new BitmapShader(createWatermarkBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);
                }
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            } catch (RuntimeException e) {
                // The shader is removed and drawing is disabled, so later frames do not retry the
                // failed draw.
                drawFailed = true;
                paint.setShader(null);
                TunnelLogger.logFormattedThrowable(TAG, "draw watermark failed", e);
            }
        }
    }
}
