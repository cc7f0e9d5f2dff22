package com.meituan.android.internationalBase.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕适配-屏幕宽高
 * Scales the sizes of a layout drawn for a 375 x 667 dp design frame to the screen.
 */
public final class LocalDisplay {
    public static final float DESIGN_WIDTH_DP = 375f;
    public static final float DESIGN_HEIGHT_DP = 667f;

    private static final LocalDisplay INSTANCE = new LocalDisplay();

    private float widthRatio = 1f;
    private float heightRatio = 1f;
    private float scaledDensity = 1f;

    /**
     * Layout params that carry their own auto-fit attributes.
     */
    public interface AutoFitParams {
        AutoFitHandleAttrs getAutoFitAttrs();
    }

    public static LocalDisplay getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density > 0 ? metrics.density : 1f;
        widthRatio = metrics.widthPixels / density / DESIGN_WIDTH_DP;
        heightRatio = metrics.heightPixels / density / DESIGN_HEIGHT_DP;
        scaledDensity = metrics.scaledDensity > 0 ? metrics.scaledDensity : density;
    }

    /**
     * match_parent and wrap_content (negative) stay as they are.
     */
    public int scaleWidth(int value) {
        return value < 0 ? value : Math.round(value * widthRatio);
    }

    public int scaleHeight(int value) {
        return value < 0 ? value : Math.round(value * heightRatio);
    }

    /**
     * Text follows the screen width.
     */
    public float scaleSize(float value) {
        return value * widthRatio;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * Applies the padding, text and minimum sizes of a child whose params carry auto-fit attributes.
     */
    public void autoFitView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof AutoFitParams) {
            AutoFitHandleAttrs attrs = ((AutoFitParams) params).getAutoFitAttrs();
            if (attrs != null) {
                attrs.applyToView(view);
            }
        }
    }
}
