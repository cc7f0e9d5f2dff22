/*
 * Hosts a single WebViewFragment. In preload mode it keeps the window transparent until the page
 * reports it is ready or a timeout fires. The static start methods move to the main thread, copy
 * the Bundle into String intent extras and launch the activity. onCreate reads preload_mode,
 * builds or reuses the fragment from those extras and sets up the window. Back, activity-result
 * and permission events are forwarded to the fragment. The fragment calls back into
 * cancelDelayShowFor and notifyPreloadFinished, and both cancel the delayShowTask posted on the
 * decor view.
 */
package com.sankuai.globalpay.launcher.webview;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.video.internal.encoder.q;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.sankuai.globalpay.launcher.IdResources;
import com.sankuai.globalpay.launcher.LayoutResources;
import com.sankuai.globalpay.launcher.StyleResources;
import com.sankuai.globalpay.service.ext.InputMode;
import com.sankuai.globalpay.service.ext.WindowUtils;
import com.sankuai.globalpay.service.ui.theme.ThemeUtils;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewActivity extends FragmentActivity implements IContainerProvider {
    /**
     * Set in onCreate before super.onCreate. The forwarding methods use it without a null check,
     * so they rely on onCreate having run.
     */
    public WebViewFragment fragment;
    /**
     * True only when the delay-show switch is on and the intent carried preload_mode "activity" or
     * "transparent".
     */
    public boolean preloadMode;
    /**
     * Guards the finish step in notifyPreloadFinished so that it runs at most once.
     */
    public boolean preloadFinished;
    /**
     * Not assigned in this class. When true, notifyPreloadFinished cancels the timer but skips the
     * report and the one-time finish step.
     */
    public boolean delayShowDisabled;
    /**
     * At most one DelayShowRunnable is pending at a time; cancelDelayShow removes it from the
     * decor view and clears this field.
     */
    public DelayShowRunnable delayShowTask;
    public static final int NO_FLAGS = 0;

    /**
     * 启动WebView页面
     *
     * @param context
     * @param params
     */
    public static void start(final Context context, final Bundle params) {
        startInternal(context, params, false);
    }

    public static void startInternal(final Context context, final Bundle params, final boolean transparent) {
        // A call from another thread re-posts this same method with the same arguments to the main
        // looper and returns at once, so the launch always happens on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startInternal(context, params, transparent);
                }
            });
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        if (params != null) {
            for (String paramKey : params.keySet()) {
                // Every value is turned into text with String.valueOf, so the fragment can read
                // each extra with getString. A null value becomes the text "null" and the number 5
                // becomes "5". A back_close of "null" is kept by the fragment but still acts as
                // off.
                intent.putExtra(paramKey, String.valueOf(params.get(paramKey)));
            }
        }
        if (transparent) {
            // A transparent launch skips the window animation, and a caller that is an Activity
            // also has its pending transition set to none below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        context.startActivity(intent);
        if (transparent && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void startPreloaded(Context context, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
        // Overwrites any preload_mode already in the Bundle, and when a Bundle is given it is the
        // caller's own object that gets changed.
        params.putString("preload_mode", "transparent");
        startInternal(context, params, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        preloadMode = false;
        // preload_mode is honoured only when the delay-show switch is on; otherwise the activity
        // opens in normal mode even after startPreloaded.
        if (ArgorithmUtils.isDelayShowEnabled()) {
            Intent intent = getIntent();
            if (intent != null) {
                String extraPreloadMode = intent.getStringExtra("preload_mode");
                preloadMode = "activity".equals(extraPreloadMode) || "transparent".equals(extraPreloadMode);
            }
        }

        // On API 26 an activity that is translucent or floating and requests a fixed orientation
        // fails to start. So when the theme is translucent or floating, the orientation is reset
        // to unspecified (-1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean translucentOrFloating = false;
            // Reads the platform's hidden Window styleable and asks
            // ActivityInfo.isTranslucentOrFloating about this activity's theme; any exception
            // leaves the flag false and startup continues.
            try {
                Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
                Object windowField = styleableClass.getField("Window").get(null);
                int[] windowsStyle = (int[]) windowField;
                TypedArray typedArray = obtainStyledAttributes(windowsStyle);

                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                translucentOrFloating = (boolean) method.invoke(null, typedArray);
                method.setAccessible(false);
            } catch (Exception e) {
                com.google.zxing.datamatrix.encoder.f.n("isTranslucentOrFloating Exception: " + e.getMessage());
            }
            if (translucentOrFloating) {
                try {
                    // Changes the activity's private ActivityInfo through reflection; if that
                    // fails, the orientation stays as declared.
                    Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                    mActivityInfoField.setAccessible(true);
                    ActivityInfo info = (ActivityInfo) mActivityInfoField.get(this);
                    info.screenOrientation = -1;
                    mActivityInfoField.setAccessible(false);
                } catch (Exception e) {
                    com.google.zxing.datamatrix.encoder.f.n("fixOrientation Exception: " + e.getMessage());
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean needAddFragment = false;
        // A fragment already registered under this tag is reused. Otherwise a new one is built
        // from the intent extras, and newInstance adds container_id to them.
        Fragment f = fragmentManager.findFragmentByTag("gp_webview_fragment");
        if (f instanceof WebViewFragment) {
            fragment = (WebViewFragment) f;
        } else {
            needAddFragment = true;
            fragment = WebViewFragment.newInstance(getIntent().getExtras());
        }
        super.onCreate(savedInstanceState);

        WindowUtils.applyWindowAnimation(this);

        setContentView(LayoutResources.gp_layout_webview_activity);

        WindowUtils.setupEdgeToEdge(this, InputMode.adjustPan, true, true);

        // Preload mode makes the decor, window and content backgrounds transparent, removes the
        // dim and turns off the open animation, so the page loads behind an invisible window.
        if (preloadMode) {
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            overridePendingTransition(0, 0);
            View contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setBackgroundResource(android.R.color.transparent);
            }
            // 应用透明设置
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setDimAmount(0.0f);
        } else {
            ThemeUtils.setupTheme(this);
            ThemeUtils.setupWindowTheme(this);
            getWindow().setBackgroundDrawableResource(android.R.color.white);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only a new fragment is added, since a reused one is already attached under the tag.
        // commitAllowingStateLoss lets the commit go ahead even if state has already been saved.
        if (needAddFragment) {
            fragmentTransaction.replace(IdResources.container, fragment, "gp_webview_fragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (preloadMode && fragment != null) {
            // Preload setup runs in this order: it clears the fragment's pending-load flag, swaps
            // its context base for one themed with gp_webview_activity, reports the start of
            // delayed show and then arms the timeout.
            fragment.resetLoadPending();
            fragment.rebaseContext(new ContextThemeWrapper(this, StyleResources.gp_webview_activity));
            CashierWebReport.report("b_forex_pay_cashier_native_delay_show_start_sc",
                    "forex_pay_cashier_delay_show_start", fragment.buildTrackingParams());

            long timeout = ArgorithmUtils.getDelayShowTimeout();
            // A timeout of 0 or less arms no timer, so the window changes only through
            // notifyPreloadFinished. Any earlier task is cancelled first, so at most one is
            // pending.
            if (timeout > 0) {
                cancelDelayShow();
                delayShowTask = new DelayShowRunnable(this);
                getWindow().getDecorView().postDelayed(delayShowTask, timeout);
            }
        }

        // onDestroy passes the same event key again.
        MiscUtils.subscribeEvent("closePage" + WebViewActivity.class.getName(), "globalPay", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives the result after the activity's own handling.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        MiscUtils.subscribeGlobalPay("closePage" + WebViewActivity.class.getName(), null);
        super.onDestroy();
        // Removes any timer still posted on the decor view, so it cannot run after destruction.
        cancelDelayShow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 物理按键关闭, KEYCODE_BACK = 4
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Physical back asks the fragment first. If the fragment does not consume it, the base
            // onBackPressed runs directly, which skips this class's override and with it the
            // fragment's onBackPressed; the key is reported as handled either way.
            if (fragment.handleCloseRequest()) {
                return true;
            }
            super.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Handles back events that do not come through onKeyDown, and lets the fragment decide
        // first.
        if (fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @NonNull
    @Override
    public IContainerAdapter getIContainerAdapter() {
        // The fragment builds a new adapter on every call.
        return fragment.getIContainerAdapter();
    }

    public final void cancelDelayShowFor(WebViewFragment webViewFragment) {
        // A null fragment cancels nothing; the argument is used for no other purpose.
        if (webViewFragment == null) {
            return;
        }
        cancelDelayShow();
    }

    public final void cancelDelayShow() {
        if (delayShowTask != null) {
            getWindow().getDecorView().removeCallbacks(delayShowTask);
            delayShowTask = null;
        }
    }

    public final boolean notifyPreloadFinished(WebViewFragment webViewFragment, boolean success, final String message) {
        // Returns false only when no fragment is given. Every other path returns true, including
        // the one where delay show is disabled. success appears only in the null-fragment message.
        if (webViewFragment == null) {
            com.google.zxing.datamatrix.encoder.f.n("notifyPreloadFinished_fragment_null is success=" + success + ", message=" + message);
            return false;
        }
        cancelDelayShow();
        if (delayShowDisabled) {
            return true;
        }
        Object[][] objArr = {{"delay_show_message", message}};
        CashierWebReport.report("b_forex_pay_cashier_native_delay_show_success_sc",
                "forex_pay_cashier_delay_show_success", fragment.buildTrackingParams(objArr));
        // The first notification in preload mode sets preloadFinished and posts the finish step to
        // the UI thread whatever success says; later calls only send the report.
        if (preloadMode && !preloadFinished) {
            preloadFinished = true;
            runOnUiThread(new q(this, 1));
        }

        return true;

    }
}
