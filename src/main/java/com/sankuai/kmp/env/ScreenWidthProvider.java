/*
 * Screen width in dp. It takes the full display size from getRealSize and divides the pixel width
 * by density, so 1080 px at density 3.0 gives 360.0. It returns -1.0 when there is no current
 * activity or no window manager.
 */
package com.sankuai.kmp.env;

import android.app.Activity;
import android.graphics.Point;
import android.view.WindowManager;

import com.sankuai.kmp.base.DensityUtils2;
import com.sankuai.sailor.infra.provider.ProviderHub;

import kotlin.jvm.functions.Function0;

/**
 * 屏幕宽度（dp），取不到时为 -1
 */
public final class ScreenWidthProvider implements Function0<Double> {
    @Override
    public final Double invoke() {
        Activity activity = ProviderHub.getInstance().getDeviceInfoProvider().getCurrentActivity();
        double width = -1.0;
        if (activity != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService("window");
            if (windowManager != null) {
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                width = DensityUtils2.pxToDp(activity, point.x);
            }
        }
        return width;
    }
}
