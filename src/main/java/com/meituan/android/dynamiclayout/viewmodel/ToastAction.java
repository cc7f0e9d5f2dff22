/*
 * Shows a centered snackbar with the formatted text attribute on the Activity behind the event's
 * context, using the duration attribute passed through e.i with -1 as fallback. If no Activity can
 * be found, the action does nothing.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.google.mlkit.vision.text.internal.e;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

/**
 * Toast事件控制器。
 *
 * <p>利用当前Activity的View展示出Toast
 */
@Deprecated
public final class ToastAction extends ConditionalEventHandler {
    private static final String TOAST_TEXT = "text";
    private static final String TOAST_DURATION = "duration";

    @Override
    public void execute(Event2 event, DynamicLayoutController layoutController) {
        if (layoutController == null) {
            return;
        }
        Context context = event.getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // An Activity is itself a ContextWrapper, so this also runs for it; a base context that is
        // an Activity wins over the outer one.
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }
        String durationStr = formatValue(getAttribute(TOAST_DURATION), event, layoutController);
        int duration = e.i(durationStr, -1);
        if (activity != null) {
            String text = formatValue(getAttribute(TOAST_TEXT), event, layoutController);
            final SnackbarHelper snackbar = SnackbarHelper.makeOnActivity(activity, text, duration);
            snackbar.setGravity(Gravity.CENTER);
            // Posting to the main looper shows the snackbar on the main thread even if execute
            // runs elsewhere, after the current main-thread work.
            new Handler(Looper.getMainLooper()).post(snackbar::show);
        }
    }
}
