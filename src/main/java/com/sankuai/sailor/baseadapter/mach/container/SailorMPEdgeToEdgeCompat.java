/*
 * Decides per Mach bundle whether a page takes over keyboard handling itself, and then turns
 * window insets into bottom padding on the root view. prepare runs before the activity's
 * super.onCreate: on API 30 and above it looks up the intent's mach_bundle_name in a whitelist
 * from HornConfigManager and, if listed, switches the window to adjust-nothing and returns true. A
 * true result makes the caller use installCustomInsets after resume, which listens for insets and
 * sets padding through updateInsets and calculateBottomPadding. Otherwise installLegacyInsets
 * applies only navigation-bar padding, and only on API 35 and above in apps that target 35 or
 * higher.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.sankuai.sailor.baseadapter.commons.utils.NavigationBarHelper;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DaltaVo 页面 edge-to-edge 与键盘 insets 的兼容实现。
 *
 * 适配部分单独收口在这个类里面，便于替换和回退。
 */
final class SailorMPEdgeToEdgeCompat {

    /**
     * Key in the config JSON whose array lists the bundle names allowed to use custom keyboard
     * insets.
     */
    private static final String KEY_IME_COMPAT_BUNDLES = "MPImeCompatBundleWhitelist";

    private SailorMPEdgeToEdgeCompat() {
    }

    /**
     * 计算 DaltaVo 根容器底边距。
     *
     * - 键盘收起：需要保留底部 inset 时返回导航栏高度，否则为 0；
     * - 键盘展开且导航栏高度大于 0：需要保留底部 inset 时返回键盘高度，否则返回键盘高度减去导航栏高度；
     * - 其余情况返回键盘高度（不小于 0）。
     */
    public static int calculateBottomPadding(boolean imeVisible, int imeBottom, int navBottom,
                                             boolean preserveBottomInsetOnLargeIme) {
        // With the keyboard hidden, a navigation bar of 120 gives 120 when the inset is preserved
        // and 0 when it is not.
        if (!imeVisible) {
            return preserveBottomInsetOnLargeIme ? navBottom : 0;
        }
        // Example: keyboard 900 and bar 120 give 780 without preservation and 900 with it; a shown
        // keyboard of height 0 falls through and gives 0, and negative heights clamp to 0.
        if (imeBottom > 0 && navBottom > 0) {
            return preserveBottomInsetOnLargeIme ? imeBottom : Math.max(imeBottom - navBottom, 0);
        }
        return Math.max(imeBottom, 0);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private static void installApi30(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // Posting lets the listener be set and an initial pass run after pending layout; the
        // listener returns insets unconsumed so child views still receive them.
        decorView.post(() -> {
            decorView.setOnApplyWindowInsetsListener((view, insets) -> {
                updateInsets(activity, insets);
                return insets;
            });
            // getRootWindowInsets can be null before the view is attached; updateInsets ignores
            // null.
            updateInsets(activity, decorView.getRootWindowInsets());
        });
    }

    public static void installCustomInsets(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        installApi30(activity);
    }

    public static void installLegacyInsets(final Activity activity) {
        // Needs both the device and the app's target at API 35 or higher; otherwise nothing is
        // installed. Setting the listener replaces any insets listener already on the decor view.
        if (Build.VERSION.SDK_INT >= 35 && activity.getApplicationContext().getApplicationInfo().targetSdkVersion >= 35) {
            NavigationBarHelper.applyNavigationBarPadding(activity);
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, windowInsets) -> {
                NavigationBarHelper.applyNavigationBarPadding(activity);
                return windowInsets;
            });
        }
    }

    public static boolean isBundleSupported(final String bundleName) {
        // Reads the whitelist from the full config on every call.
        return isBundleSupported(bundleName, HornConfigManager.getInstance().getHornAllConfig());
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private static boolean needsBottomInset(Activity activity, View windowContent,
                                            View rootView, int navigationBarBottom) {
        // A zero bar height, which updateInsets passes for fullscreen or landscape windows, never
        // needs preservation.
        if (navigationBarBottom <= 0) {
            return false;
        }
        final int[] location = new int[2];
        windowContent.getLocationInWindow(location);
        // Content bottom is taken in window coordinates and compared with the window bounds'
        // height.
        int contentBottom = location[1] + windowContent.getHeight();
        int rootBottom = contentBottom + rootView.getPaddingBottom();
        int screenHeight = activity.getWindowManager()
                .getCurrentWindowMetrics()
                .getBounds()
                .height();
        // 内容底部（含根布局底部 padding）超过屏幕高度减去半个导航栏高度时，需要保留底部 inset
        return rootBottom > screenHeight - navigationBarBottom / 2;
    }

    private static String parseBundleName(Intent intent) {
        final Uri uri = intent == null ? null : intent.getData();
        // Only hierarchical URIs carry a readable query; a missing parameter yields null, which
        // isBundleSupported rejects.
        if (uri != null && uri.isHierarchical()) {
            return uri.getQueryParameter("mach_bundle_name");
        }
        return null;
    }

    public static boolean prepare(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        if (!SailorMPEdgeToEdgeCompat.isBundleSupported(parseBundleName(activity.getIntent()))) {
            return false;
        }

        // 改为 adjustNothing，键盘占用的空间由 updateInsets 通过根视图 padding 处理
        Window window = activity.getWindow();
        int mode = window.getAttributes().softInputMode;
        // Only the adjust bits are replaced and the state bits are kept, so stateHidden with
        // adjustResize becomes stateHidden with adjustNothing.
        int newMode = (mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        if (mode != newMode) {
            window.setSoftInputMode(newMode);
        }
        return true;
    }

    public static boolean isBundleSupported(final String bundleName, final JSONObject machConfig) {
        if (bundleName == null || bundleName.isEmpty()) {
            return false;
        }

        final JSONArray whitelist = machConfig == null ? null : machConfig.optJSONArray(KEY_IME_COMPAT_BUNDLES);
        if (whitelist == null) {
            return false;
        }

        for (int i = 0; i < whitelist.length(); i++) {
            // Matches exact strings only; a null config, missing key, null or empty name and
            // non-string entries all give false.
            if (bundleName.equals(whitelist.opt(i))) {
                return true;
            }
        }
        return false;
    }

    // 把 WindowInsets 映射为根视图的底部 padding
    @RequiresApi(Build.VERSION_CODES.R)
    private static void updateInsets(Activity activity, WindowInsets insets) {
        if (insets == null) {
            return;
        }
        final View windowContent = activity.findViewById(android.R.id.content);
        // Skips when the content view has no height yet, since needsBottomInset measures it.
        if (windowContent == null || windowContent.getHeight() <= 0) {
            return;
        }

        // The padding is applied to the topmost view of the hierarchy the content view is attached
        // to.
        final View rootView = windowContent.getRootView();

        int navigation = WindowInsets.Type.navigationBars();
        final int navigationBarBottom = insets.getInsets(navigation).bottom;

        // 全屏或横屏时不保留导航栏空间
        final boolean isImmersive = (activity.getWindow()
                .getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        final boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // With 0 here, needsBottomInset returns false and the padding becomes the raw keyboard
        // height while it is shown and 0 when hidden.
        final int preserveNavigationBarBottom = isImmersive || isLandscape ? 0 : navigationBarBottom;
        // The check includes the root's current bottom padding, which earlier passes of this
        // method set, so each decision depends on the previous result.
        final boolean preserveBottomInsetOnLargeIme = needsBottomInset(activity, windowContent, rootView, preserveNavigationBarBottom);
        final boolean imeVisible = insets.isVisible(WindowInsets.Type.ime());
        final int imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom;

        int newPadding = calculateBottomPadding(imeVisible, imeBottom, preserveNavigationBarBottom,
                preserveBottomInsetOnLargeIme);

        int currentTop = rootView.getPaddingTop();
        int currentBottom = rootView.getPaddingBottom();
        // Top padding is forced to 0 and left and right are kept; padding is rewritten only when
        // top or bottom differs from the target.
        if (currentTop != 0 || currentBottom != newPadding) {
            rootView.setPadding(rootView.getPaddingLeft(),  // left
                    0,  // top
                    rootView.getPaddingRight(),   // right
                    newPadding  // bottom
            );
        }
    }
}
