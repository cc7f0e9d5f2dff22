/*
 * Turns font family, weight and style strings into a Typeface, and measures text width.
 * createTypeface parses the style with parseFontStyle and asks the controller for the family. It
 * hands any positive weight to createTypefaceWithWeight, keeping slant through isItalic.
 * measureTextWidth tries a bounding-box measurement on Android 15 and later when configuration and
 * flags allow, and otherwise falls back to Layout.getDesiredWidth.
 */
package com.meituan.android.dynamiclayout.utils;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

public final class TextLayoutUtils {

    /**
     * 创建字体
     * @param controller 动态布局控制器【此参数可为空，当为空时将会使用默认的字体对象】
     * @param fontFamily 字体名
     * @param fontWeight 字体粗细，可设置数字和字符 bold
     * @param fontStyle 字体样式，可设置 normal/bold/italic/bold-italic
     */
    @NonNull
    public static Typeface createTypeface(@Nullable DynamicLayoutController controller, String fontFamily, String fontWeight, String fontStyle) {
        Typeface defaultTypeface = Typeface.DEFAULT;
        // A null controller short-circuits to Typeface.DEFAULT, ignoring style and weight.
        if (controller == null) {
            return defaultTypeface;
        }

        Typeface typeface;
        if (!TextUtils.isEmpty(fontFamily)) {
            typeface = controller.getTypeface(fontFamily);
        } else {
            typeface = defaultTypeface;
        }

        int style = parseFontStyle(fontStyle);

        // Only the default face is rebuilt from the style; a family from the controller keeps its
        // own style, which only the weight step below can change.
        if (defaultTypeface.equals(typeface)) {
            // 默认（系统）字体，设置样式
            typeface = Typeface.defaultFromStyle(style);
        }

        // 解析字重
        int fontWeightRank = 0;
        // Numbers are used as given and "bold" in any case maps to 700; other words and values of
        // 0 or less leave the typeface unchanged. Style "italic" with weight "bold" gives
        // createTypefaceWithWeight(face, 700, true).
        if (!TextUtils.isEmpty(fontWeight)) {
            try {
                fontWeightRank = Integer.parseInt(fontWeight);
            } catch (NumberFormatException e) {
                // 自定义字重，bold 代表加粗
                if ("bold".equalsIgnoreCase(fontWeight)) {
                    fontWeightRank = 700;
                }
            }
        }
        Typeface result;
        if (fontWeightRank > 0) {
            result = createTypefaceWithWeight(typeface, fontWeightRank, isItalic(style));
        } else {
            result = typeface;
        }

        return result;
    }

    /**
     * 创建不同字重的 Typeface
     *
     * @param typeface 基础字体
     * @param fontWeightRank 字重指数，限制在 [1-1000]
     * @param italic 是否倾斜
     */
    public static Typeface createTypefaceWithWeight(Typeface typeface, int fontWeightRank, boolean italic) {
        // 限制字重指数 [1-1000]
        fontWeightRank = Math.min(1000, Math.max(1, fontWeightRank));

        // After clamping, 1500 becomes 1000 and 0 or less becomes 1. Before Android P only bold or
        // normal exists: weights above 400 become bold, so 500 italic gives BOLD_ITALIC and 400
        // italic gives ITALIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Typeface.create(typeface, fontWeightRank, italic);
        } else {
            int smart = Typeface.NORMAL;
            if (fontWeightRank > 400 && italic) {
                smart = Typeface.BOLD_ITALIC;
            } else if (fontWeightRank > 400) {
                smart = Typeface.BOLD;
            } else if (italic) {
                smart = Typeface.ITALIC;
            }
            return Typeface.create(typeface, smart);
        }
    }

    public static boolean isItalic(int style) {
        // True for both ITALIC and BOLD_ITALIC, since both set the italic bit.
        return (style & Typeface.ITALIC) != 0;
    }

    public static int measureTextWidth(CharSequence text, TextPaint textPaint, boolean enableFontAdaptForAndroid15, boolean enableMultipleLine) {

        int desiredWidth = 0;

        // Needs API 35 or higher, the global config switch and the caller's flag, and applies only
        // to single-line text. The width runs from the smaller of the box's left edge and 0 to the
        // larger of its right edge and the advance width: left -2.3, right 101.2 and width 100
        // give ceil(103.5) = 104.
        if (Build.VERSION.SDK_INT >= 35 && DynamicLayoutConfig.getEnableFontAdaptForAndroid15() && enableFontAdaptForAndroid15 && !enableMultipleLine) {
            // android 适配 Android 15 特定字体的布局计算
            try {
                BoringLayout.Metrics boringLayout = BoringLayout.isBoring(text, textPaint);
                if (boringLayout != null) {
                    RectF drawingBoundingBox = boringLayout.getDrawingBoundingBox();
                    float right = Math.max(drawingBoundingBox.right, boringLayout.width);
                    float left = Math.min(drawingBoundingBox.left, 0);
                    desiredWidth = (int) Math.ceil(right - left);
                    // 上面结算结果可能依然偏小 但是不能小于这个
                    desiredWidth = Math.max(boringLayout.width, desiredWidth);
                }
            } catch (Throwable th) {
                Logger2.error("measureTextWidthAtMost", "Android15 BoringLayout fail text=%s msg=%s", th, text, th.getMessage());
            }
        }

        // Zero means the special path was skipped, found the text not boring, threw, or measured
        // nothing, so the standard width, rounded up, is used.
        if (desiredWidth == 0) {
            desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        }

        return desiredWidth;
    }

    /**
     * Matching is exact and case-sensitive, so "Bold", null, empty or unknown values all give
     * NORMAL.
     */
    public static int parseFontStyle(String fontStyle) {
        int typeStyle = Typeface.NORMAL;
        if (!TextUtils.isEmpty(fontStyle)) {
            switch (fontStyle) {
                case "bold":
                    typeStyle = Typeface.BOLD;
                    break;
                case "italic":
                    typeStyle = Typeface.ITALIC;
                    break;
                case "bold-italic":
                    typeStyle = Typeface.BOLD_ITALIC;
                    break;
                case "normal":
                default:
                    typeStyle = Typeface.NORMAL;
                    break;
            }
        }
        return typeStyle;
    }
}
