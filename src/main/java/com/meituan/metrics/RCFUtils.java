package com.meituan.metrics;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

/**
 * Finds the business module a part of a page belongs to, from the module tags its views carry.
 */
public final class RCFUtils {

    private RCFUtils() {
    }

    /**
     * The module tag of the view, or of its nearest ancestor that has one, up to the root view;
     * null when none has.
     */
    @Nullable
    public static String findBizModuleTag(@Nullable View view, @Nullable View rootView) {
        View current = view;
        while (current != null) {
            Object tag = current.getTag(Consts.RF_BIZ_MODULE_KEY);
            if (tag instanceof String && !((String) tag).isEmpty()) {
                return (String) tag;
            }
            if (current == rootView) {
                break;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
