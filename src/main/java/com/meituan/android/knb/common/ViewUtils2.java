/*
 * Sets a view's text on the main thread, skipping null views and empty text; a view that is not a
 * TextView is ignored, checked only when the runnable runs.
 */
package com.meituan.android.knb.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义的基于View的工具类
 */

public final class ViewUtils2 {
    /**
     * View setText简化工具类
     */
    public static void setViewTextIfNotEmpty(final View view, final String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return ;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                }
            }
        });
    }
}
