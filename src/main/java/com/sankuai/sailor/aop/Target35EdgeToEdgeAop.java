/*
 * Emulates pre-API-35 layout once the device runs API 35+ and the app targets 35, which forces
 * edge-to-edge. hookCallActivityOnResume and the hookDialogSetContentView overloads perform the
 * real call first, then install window-insets listeners that recompute padding on the root view.
 * For activities, updateInsets reads bar heights through initParams into shared static fields and
 * reads the IME insets. It then pads the top for the status bar and the bottom for the navigation
 * bar or keyboard. Class-name sets pick which activities are skipped, padded at the top, left
 * unpushed by the keyboard, or handled with a dynamic top inset. Listed dialogs only get bottom
 * padding equal to the navigation bar height.
 */
package com.sankuai.sailor.aop;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/*
 * 处理 SDK 35 强制 Edge-to-Edge 行为
 */
public class Target35EdgeToEdgeAop {

    /**
     * These hold -1 only until the first initParams call. Every updateInsets and
     * tryAdaptDialogInsets call rewrites them from the current Resources, so both activities and
     * dialogs share whatever was read last.
     */
    private static int sStatusBarHeight = -1;
    private static int sNavigationBarHeight = -1;

    /**
     * Lookups use getClass().getName() with exact equality, so a subclass of a listed activity
     * does not match.
     */
    private static final String SAILOR_MP_ACTIVITY = "com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity";
    private static final String KNB_WEB_VIEW_ACTIVITY = "com.sankuai.sailor.baseadapter.knb.KNBWebViewActivity";
    private static final String XM_SESSION_ACTIVITY = "com.sankuai.xm.imui.session.SessionActivity";
    // 未适配 statusbar 的 Activity
    private static final Set<String> NON_ADAPTED_ACTIVITIES = new HashSet<>();
    // 外部已适配的 Activity
    private static final Set<String> SELF_ADAPTED_ACTIVITY = new HashSet<>();
    // 键盘拉起是不顶页面的 Activity
    private static final Set<String> NON_PUSH_KEYBOARD_ACTIVITIES = new HashSet<>();
    // 已注册动态 top inset 布局监听的 contentView
    private static final Set<View> DYNAMIC_TOP_LAYOUT_LISTENER_VIEWS = Collections.newSetFromMap(new WeakHashMap<>());
    // 未适配底部 navbar 的 dialog
    private static final Set<String> NON_ADAPTED_DIALOG = new HashSet<>();

    static {
        NON_ADAPTED_ACTIVITIES.add("com.sankuai.eh.framework.EHContainerActivity");
        NON_ADAPTED_ACTIVITIES.add("com.sankuai.titans.widget.media.MediaActivity");
        NON_ADAPTED_DIALOG.add("com.sankuai.waimai.daltavo.component.modal.MPModalComponent$MPDialog");
        NON_PUSH_KEYBOARD_ACTIVITIES.add("com.meituan.passport.mach.PassportMPActivity");
        SELF_ADAPTED_ACTIVITY.add(SAILOR_MP_ACTIVITY);
        SELF_ADAPTED_ACTIVITY.add("com.meituan.android.internationCashier.PayRouterActivity");
        SELF_ADAPTED_ACTIVITY.add("com.meituan.android.internationCashier.MTICashierLauncherActivity");
        SELF_ADAPTED_ACTIVITY.add("com.meituan.android.neohybrid.app.base.container.NeoActivity");
        SELF_ADAPTED_ACTIVITY.add("com.meituan.android.internationCashier.activity.ThreeDSCardWebActivity");
        SELF_ADAPTED_ACTIVITY.add("com.meituan.android.internationCashier.webview.GPWebViewActivity");
        SELF_ADAPTED_ACTIVITY.add("com.sankuai.globalpay.launcher.webview.WebViewActivity");
        // 首页 MainTabActivity 也由自身适配
        SELF_ADAPTED_ACTIVITY.add("com.sankuai.sailor.homepage.MainTabActivity");
    }

    // hook Activity onResume，设置 inset 适配
    public static void hookCallActivityOnResume(Instrumentation instrumentation, Activity activity) {
        // shouldAdapt requires both the device and the app's targetSdkVersion to be 35+, restricts
        // adaptation to FragmentActivity, and excludes the self-adapted list.
        boolean shouldAdapt = Build.VERSION.SDK_INT >= 35
                && activity.getApplicationContext().getApplicationInfo().targetSdkVersion >= 35
                && activity instanceof FragmentActivity
                && !selfAdaptedActivity(activity);
        // The real onResume always runs, even when no adaptation follows.
        instrumentation.callActivityOnResume(activity);

        if (!shouldAdapt) {
            return;
        }
        // The soft input mode is changed before the first updateInsets, so the window stops
        // resizing for the keyboard before the bottom padding takes over.
        tryUseCustomImeInsets(activity);
        // 设置 statusbar/navbar/键盘 等 inset
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            updateInsets(activity);
            return insets;
        });
        // The content's window position can change without a new insets dispatch, so these
        // activities also re-check on every layout pass.
        if (useDynamicTopInset(activity)) {
            registerDynamicTopLayoutListener(activity);
        }
        // Applied once now, because the listener fires only on the next insets dispatch.
        updateInsets(activity);
    }

    private static boolean selfAdaptedActivity(Activity activity) {
        String activityName = activity.getClass().getName();
        return SELF_ADAPTED_ACTIVITY.contains(activityName);
    }

    // 不适配 SDK35 新特性的 activity，statusbar 保持 android 15 之前的行为
    private static boolean notAdaptedStatusBarActivity(Activity activity) {
        return NON_ADAPTED_ACTIVITIES.contains(activity.getClass().getName());
    }

    private static boolean notAdaptedDialog(Dialog dialog) {
        return NON_ADAPTED_DIALOG.contains(dialog.getClass().getName());
    }

    // 键盘拉起不会顶起 contentView
    private static boolean notPushKeyboardActivity(Activity activity) {
        return NON_PUSH_KEYBOARD_ACTIVITIES.contains(activity.getClass().getName());
    }

    // 仅 KNBWebViewActivity、SessionActivity 使用动态 top inset
    private static boolean useDynamicTopInset(Activity activity) {
        String activityName = activity.getClass().getName();
        return KNB_WEB_VIEW_ACTIVITY.equals(activityName) || XM_SESSION_ACTIVITY.equals(activityName);
    }

    // 仅 KNBWebViewActivity、SessionActivity 接入自定义键盘适配：软键盘模式设置为 SOFT_INPUT_ADJUST_NOTHING，由软键盘 WindowInset 设置底部 padding
    private static boolean useCustomImeInsets(Activity activity) {
        String activityName = activity.getClass().getName();
        return KNB_WEB_VIEW_ACTIVITY.equals(activityName) || XM_SESSION_ACTIVITY.equals(activityName);
    }

    /**
     * Each overload calls the real setContentView first, so the window and content exist before
     * hookDialog runs.
     */
    public static void hookDialogSetContentView(Dialog dialog, int layoutResId) {
        dialog.setContentView(layoutResId);
        hookDialog(dialog);
    }

    public static void hookDialogSetContentView(Dialog dialog, View view) {
        dialog.setContentView(view);
        hookDialog(dialog);
    }

    public static void hookDialogSetContentView(Dialog dialog, View view, ViewGroup.LayoutParams params) {
        dialog.setContentView(view, params);
        hookDialog(dialog);
    }

    // hook Dialog setContentView，设置 inset 适配
    private static void hookDialog(Dialog dialog) {
        if (Build.VERSION.SDK_INT < 35) {
            return;
        }
        if (dialog.getContext().getApplicationContext().getApplicationInfo().targetSdkVersion < 35) {
            return;
        }
        // A dialog without a window is left untouched.
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Applied immediately and again on every insets dispatch to the dialog's decor view.
        tryAdaptDialogInsets(dialog);
        window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            tryAdaptDialogInsets(dialog);
            return insets;
        });
    }

    // 通过 rootView 的 padding 模拟 SDK35 之前的布局行为
    private static void updateInsets(Activity activity) {
        initParams(activity.getResources());
        int statusInset = sStatusBarHeight;
        int navigationInset = sNavigationBarHeight;
        // With FLAG_FULLSCREEN set, or in landscape, both bar insets become 0. The keyboard inset
        // is still applied, and with a zero navigation inset getImePaddingBottom returns the full
        // IME height.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            statusInset = 0;
            navigationInset = 0;
        }

        boolean imeVisible = false;
        int imeInset = 0;
        // isVisible and Type.ime() need API 30. Below it imeVisible stays false, so keyboard
        // padding is never applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                imeVisible = windowInsets.isVisible(WindowInsets.Type.ime());
                imeInset = windowInsets.getInsets(WindowInsets.Type.ime()).bottom;
            }
        }

        final View content = activity.findViewById(android.R.id.content);
        // Before the activity has a content view there is nothing to pad.
        if (content == null) {
            return;
        }
        View rootView = content.getRootView();
        // 处理 statusbar 顶部空间与 navbar、ime 底部空间
        int paddingTop = getPaddingTop(activity, content, rootView, statusInset);
        int paddingBottom = getPaddingBottom(activity, content, rootView, imeVisible, imeInset, navigationInset);
        // Padding goes on the root view, so the content area shrinks. Left and right are always
        // set to 0, overwriting any horizontal padding already on the root.
        setPaddingIfChanged(rootView, 0, paddingTop, 0, paddingBottom);
    }

    private static int getPaddingTop(Activity activity, View contentView, View rootView, int statusInset) {
        if (statusInset <= 0) {
            return 0;
        }
        if (useDynamicTopInset(activity)) {
            // Until the content has a measured height, the root keeps its current top padding
            // rather than being recalculated.
            if (contentView.getHeight() <= 0) {
                return rootView == null ? 0 : rootView.getPaddingTop();
            }
            return needsTopInset(contentView, rootView, statusInset) ? statusInset : 0;
        }
        // Outside the dynamic case, only NON_ADAPTED_ACTIVITIES get a status-bar gap. Every other
        // adapted activity gets 0 and draws under the status bar.
        return notAdaptedStatusBarActivity(activity) ? statusInset : 0;
    }

    private static void registerDynamicTopLayoutListener(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        // Set.add returns false for a view already registered, so each contentView gets one global
        // layout listener across resumes.
        if (contentView == null || !DYNAMIC_TOP_LAYOUT_LISTENER_VIEWS.add(contentView)) {
            return;
        }
        final ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(() -> updateInsets(activity));
    }

    /**
     * Subtracting the root's own top padding gives where the content would sit without it. Example
     * with a 63px status bar: root padding 63 and content at 63 gives 0 < 63, so padding is kept.
     * Content the page itself pushed to 126 gives 63, which is not < 63, so padding is dropped.
     */
    private static boolean needsTopInset(View contentView, View rootView, int statusInset) {
        int paddingInsetTop = rootView == null ? 0 : rootView.getPaddingTop();
        int[] loc = new int[2];
        contentView.getLocationInWindow(loc);
        int currentTop = loc[1];
        return (currentTop - paddingInsetTop) < statusInset;
    }

    private static int getPaddingBottom(
            Activity activity, View contentView, View rootView, boolean imeVisible, int imeInset, int navigationBarHeight) {
        if (!imeVisible) {
            // As with the top, an unmeasured content keeps the root's current bottom padding.
            if (contentView.getHeight() <= 0) {
                return rootView == null ? 0 : rootView.getPaddingBottom();
            }
            return needsBottomInset(activity, contentView, rootView, navigationBarHeight) ? navigationBarHeight : 0;
        }
        // Activities in NON_PUSH_KEYBOARD_ACTIVITIES get no bottom padding while the keyboard is
        // shown.
        if (notPushKeyboardActivity(activity)) {
            return 0;
        }
        return getImePaddingBottom(activity, contentView, rootView, imeInset, navigationBarHeight);
    }

    private static int getImePaddingBottom(
            Activity activity, View contentView, View rootView, int imeBottom, int navigationBarHeight) {
        // With no keyboard height or no navigation bar, the IME height is used as is, clamped at
        // 0.
        if (imeBottom <= 0 || navigationBarHeight <= 0) {
            return Math.max(imeBottom, 0);
        }
        // 软键盘 inset 包含导航栏高度，布局未占用导航栏空间时扣除 navbar 高度
        return needsBottomInset(activity, contentView, rootView, navigationBarHeight)
                ? imeBottom
                : Math.max(imeBottom - navigationBarHeight, 0);
    }

    private static boolean needsBottomInset(Activity activity, View contentView, View rootView, int navigationBarHeight) {
        if (navigationBarHeight <= 0) {
            return false;
        }
        // getCurrentWindowMetrics needs API 30. Below it the content is assumed to reach the
        // navigation bar.
        if (Build.VERSION.SDK_INT < 30) {
            return true;
        }
        int paddingInsetBottom = rootView == null ? 0 : rootView.getPaddingBottom();
        int[] loc = new int[2];
        contentView.getLocationInWindow(loc);
        int currentTop = loc[1];

        // The content counts as overlapping when its bottom plus the root's bottom padding passes
        // the window height minus half the bar. Example: window 2400 and nav 48 give a threshold
        // of 2376. Content from 0 to 2352 with 48 padding reaches 2400, so the result is true. The
        // same content with 0 padding stops at 2352, so the result is false.
        return currentTop + contentView.getHeight() + paddingInsetBottom
                > activity.getWindowManager().getCurrentWindowMetrics().getBounds().height() - navigationBarHeight / 2;
    }

    // 未适配的 dialog 底部留出导航栏高度
    private static void tryAdaptDialogInsets(Dialog dialog) {
        if (!notAdaptedDialog(dialog)) {
            return;
        }
        final View contentView = dialog.findViewById(android.R.id.content);
        View rootView = contentView.getRootView();
        initParams(dialog.getContext().getResources());
        // This always overwrites all four sides. It uses the navigation bar height without the
        // fullscreen or landscape checks that updateInsets makes.
        rootView.setPadding(0, 0, 0, sNavigationBarHeight);
    }

    private static void tryUseCustomImeInsets(Activity activity) {
        if (!useCustomImeInsets(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        int softInputMode = window.getAttributes().softInputMode;
        // Only the adjust bits are replaced and the state bits are kept. Example:
        // ADJUST_RESIZE|STATE_HIDDEN (0x12) becomes 0x02|0x30 = 0x32.
        int newMode = (softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        if (softInputMode != newMode) {
            window.setSoftInputMode(newMode);
        }
    }


    // 仅在 padding 变化时设置 padding
    private static void setPaddingIfChanged(View contentView, int left, int top, int right, int bottom) {
        // This skips redundant setPadding calls, which matters because dynamic-top activities run
        // updateInsets on every global layout pass.
        if (contentView.getPaddingLeft() == left
                && contentView.getPaddingTop() == top
                && contentView.getPaddingRight() == right
                && contentView.getPaddingBottom() == bottom) {
            return;
        }
        contentView.setPadding(left, top, right, bottom);
    }

    private static void initParams(Resources resources) {
        Resources res = resources;
        // getIdentifier returns 0 when the system dimen is missing, and that height is then taken
        // as 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            sStatusBarHeight = res.getDimensionPixelSize(resourceId);
        } else {
            sStatusBarHeight = 0;
        }
        resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            sNavigationBarHeight = res.getDimensionPixelSize(resourceId);
        } else {
            sNavigationBarHeight = 0;
        }
    }
}
