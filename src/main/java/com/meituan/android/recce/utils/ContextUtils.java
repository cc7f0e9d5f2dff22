/*
 * Walks a Context's chain of ContextWrapper base contexts until it reaches an Activity and returns
 * it. It returns null for a null context, a context that is not a wrapper, or a wrapper whose base
 * context is itself.
 */
package com.meituan.android.recce.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

public final class ContextUtils {
    @Nullable
    public static Context findActivity(@Nullable Context container) {
        Context context = container;
        while (!Activity.class.isInstance(context)) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context parent = ((ContextWrapper) context).getBaseContext();
            if (context == parent) {
                // avoid loop
                return null;
            } else {
                context = parent;
            }
        }
        return context;
    }
}
