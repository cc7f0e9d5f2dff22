/*
 * Pads the activity's root view at the bottom by the navigation bar height, only when both the
 * device and the app's target SDK are Android 15 or newer. The height is read from the platform
 * dimen resource and cached in a static field. Fullscreen or landscape windows get zero padding,
 * and any exception is swallowed.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public final class NavigationBarHelper {

    /**
     * Stays -1 until the first qualifying call; after that it holds the last measured height in
     * pixels, or 0 when the resource is missing.
     */
    public static int navigationBarHeight = -1;

    public static void applyNavigationBarPadding(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                    && activity.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Resources resources = activity.getResources();
                // 获取导航栏高度
                if (null != resources) {
                    int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (id > 0) {
                        navigationBarHeight = resources.getDimensionPixelSize(id);
                    } else {
                        navigationBarHeight = 0;
                    }
                }
                int paddingBottom = navigationBarHeight;
                boolean isFullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                // For example, a 48px bar gives 48px of padding in portrait and 0 in landscape.
                if (isFullScreen || isLandscape) {
                    paddingBottom = 0;
                }
                View rootView = activity.findViewById(android.R.id.content).getRootView();
                rootView.setPadding(0, 0, 0, paddingBottom);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
