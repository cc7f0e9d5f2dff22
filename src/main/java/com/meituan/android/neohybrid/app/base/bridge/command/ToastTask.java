package com.meituan.android.neohybrid.app.base.bridge.command;

import android.app.Activity;

import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.sankuai.meituan.android.ui.widget.ToastView;

/**
 * Shows the toast bridge's text on the page's activity, raised marginBottom pixels from the
 * bottom. Durations below 2000 ms use the short display mode (-1), others 0.
 */
public final class ToastTask implements Runnable {
    public final NeoContext context;
    public final String text;
    public final int duration;
    public final int marginBottom;

    public ToastTask(NeoContext context, String text, int duration, int marginBottom) {
        this.context = context;
        this.text = text;
        this.duration = duration;
        this.marginBottom = marginBottom;
    }

    @Override
    public void run() {
        Activity activity = context.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastView toast = ToastView.make(activity, text, duration < 2000 ? -1 : 0);
        toast.applyBaseStyle();
        toast.applyTextStyle();
        toast.applyBackgroundStyle();
        toast.setMargins(0, 0, 0, marginBottom);
        toast.show();
    }
}
