/*
 * Turns display metrics into a scale factor rounded to three decimals. The shorter screen side is
 * converted to a width using densityDpi and then compared with a reference width of 750.
 */
package com.sankuai.sailor.homepage.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

/**
 * 根据屏幕尺寸计算缩放系数。
 */
public final class ScaleFactorCalculator {

    /** 参考宽度 */
    private static final float REFERENCE_WIDTH_DP = 750f;

    /** 宽度范围 (880, 1600) 的缩放倍率 */
    private static final float WIDE_SCREEN_SCALE = 1.03f;

    /** 宽度范围 [1600, 1760] 的缩放倍率 */
    private static final float LARGE_TABLET_SCALE = 1.2f;

    /** 宽度范围 (1760, +∞) 的缩放倍率 */
    private static final float MAX_TABLET_SCALE = 1.4f;

    /** 按 0.001 精度保留 3 位小数 */
    private static final int SCALE_PRECISION_FACTOR = 1000;

    /**
     * 计算当前屏幕的缩放系数，按最短边换算出的宽度分段返回缩放倍率。
     * <p>
     * 使用最短边作为宽度参考，横竖屏得到相同结果
     */
    @Nullable
    public static ScaleFactor computeScaleFactor(@Nullable Resources resources) {
        if (resources == null) {
            return null;
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;

        // Missing or invalid metrics give null, which ScaleManager.getScaleFactor turns into 1.0.
        if (widthPixels <= 0 || heightPixels <= 0 || Float.isNaN(density) || Float.isInfinite(density) || density <= 0f
                || densityDpi <= 0) {
            return null;
        }

        // 取小边作为展示宽度
        int layoutWidthPx = Math.min(widthPixels, heightPixels);
        float densityStandard = 320f;
        // Example: 1080 px at densityDpi 420 gives 1080 * 320 / 420 ≈ 822.9.
        float screenWidthDp = layoutWidthPx * densityStandard / densityDpi;

        float ratio = screenWidthDp / REFERENCE_WIDTH_DP;
        float finalRatio = ratio;
        // 宽度小于参考宽度时按原比例，否则分段取值
        if (!(screenWidthDp < REFERENCE_WIDTH_DP)) {
            if (screenWidthDp <= 826) {
                finalRatio = 1.0f;
            } else if (screenWidthDp <= 880) {
                finalRatio = ratio * 0.96f;
            } else if (screenWidthDp < 1600) {
                finalRatio = WIDE_SCREEN_SCALE;
            } else if (screenWidthDp <= 1760) {
                finalRatio = LARGE_TABLET_SCALE;
            } else {
                finalRatio = MAX_TABLET_SCALE;
            }
        }

        // 四舍五入至 3 位小数
        float scale = Math.round(finalRatio * SCALE_PRECISION_FACTOR)
                / (float) SCALE_PRECISION_FACTOR;
        return new ScaleFactor(scale);
    }

    public static final class ScaleFactor {
        public final float scale;

        public ScaleFactor(float scale) {
            this.scale = scale;
        }

        public final float getScale() {
            return scale;
        }
    }
}
