/*
 * Builds the getSystemInfo reply from the display metrics, the calling activity's window, the
 * configuration and the package info; the async form only wraps the sync one. Pixel sizes are
 * turned into dp by dividing by density and rounding. Window size and status bar height come from
 * the activity's visible frame when one is available, with the screen size and a system dimension
 * resource as fallbacks.
 */
package com.meituan.msi.api.systeminfo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

import java.util.Locale;

public class SystemInfoApi implements IMsiApi {

    @MsiApiMethod(name = "getSystemInfo", response = SystemInfoResponse.class)
    public void getSystemInfo(ApiCallback callback) {
        callback.onSuccess(getSystemInfoSync(callback));
    }

    @MsiApiMethod(name = "getSystemInfoSync", response = SystemInfoResponse.class)
    public SystemInfoResponse getSystemInfoSync(ApiCallback callback) {
        Context context = callback.getContext();
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // A density of zero or less would divide by zero or flip signs, so 1 is used instead, and
        // sizes then stay in px.
        float density = metrics.density <= 0 ? 1f : metrics.density;
        SystemInfoResponse info = new SystemInfoResponse();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.pixelRatio = density;
        // E.g. 1080 px wide at density 3 gives 360 dp, and 1081 px gives 360.33, which rounds to
        // 360.
        info.screenWidth = Math.round(metrics.widthPixels / density);
        info.screenHeight = Math.round(metrics.heightPixels / density);
        info.windowWidth = info.screenWidth;
        info.windowHeight = info.screenHeight;
        Activity activity = callback.getActivity();
        if (activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            // An empty frame keeps the screen-sized values set above.
            if (frame.width() > 0 && frame.height() > 0) {
                info.windowWidth = Math.round(frame.width() / density);
                info.windowHeight = Math.round(frame.height() / density);
                // The frame's top is the space above the visible area, taken here as the status
                // bar height.
                info.statusBarHeight = Math.round(frame.top / density);
            }
        }
        // Zero means no frame set it, or the frame starts at the very top; the framework's
        // status_bar_height dimension is used then.
        if (info.statusBarHeight == 0) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                info.statusBarHeight = Math.round(res.getDimensionPixelSize(id) / density);
            }
        }
        Locale locale = res.getConfiguration().getLocales().get(0);
        info.language = locale == null ? null : locale.toLanguageTag();
        info.fontSizeSetting = res.getConfiguration().fontScale;
        try {
            info.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            info.version = null;
        }
        info.system = "Android " + Build.VERSION.RELEASE;
        info.platform = "android";
        return info;
    }
}
