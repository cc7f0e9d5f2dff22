/*
 * Hosts one WebViewFragment in an activity and forwards back presses, key events, activity results
 * and permission results to it. Start requests are always carried out on the main thread, and
 * every extra is copied as a string. When the preload switch is on and the intent's "preload_mode"
 * is "activity" or "transparent", onCreate draws a transparent window and schedules a delayed
 * runnable. notifyPreloadFinished, called through the fragment, cancels that runnable and posts a
 * second one at most once. Destroying either the fragment or the activity cancels a still-pending
 * delayed runnable.
 */
package com.meituan.android.internationCashier.webview;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.utils.futures.i;
import androidx.camera.video.internal.encoder.g0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.views.scroll.m;
import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationCashier.CashierStyles;
import com.meituan.android.internationCashier.cashier.precashier.horn.PreCashierHorn;
import com.sankuai.common.utils.SystemBarUtils;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewActivity extends FragmentActivity implements IContainerProvider {
    public static final int NO_FLAG = 0;

    /**
     * Pending delayed runnable posted on the decor view; it is null when nothing is pending, which
     * cancelDelayShow relies on.
     */
    public i delayShowRunnable;
    public boolean delayShowDone;
    /**
     * Set in notifyPreloadFinished so the second runnable is posted at most once per activity
     * instance.
     */
    public boolean preloadShown;
    public boolean transparentMode;

    /**
     * Assigned in onCreate before super.onCreate; the forwarding methods dereference it directly,
     * so they require onCreate to have run.
     */
    public WebViewFragment webViewFragment;

    public static void start(Context context, Bundle bundle) {
        startActivityInternal(context, bundle, false);
    }

    public static void startActivityInternal(final Context context, final Bundle bundle, final boolean transparent) {
        // Called off the main thread, the method re-posts itself to the main looper and returns,
        // so the activity starts later and asynchronously.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.startActivityInternal(context, bundle, transparent);
                }
            });
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Every value is converted to a string, so an int 3 becomes "3" and a null value
                // becomes "null", because the fragment reads each argument with getString.
                intent.putExtra(key, String.valueOf(bundle.get(key)));
            }
        }
        if (transparent) {
            // The flag is added only on the transparent path, which also applies a zero-animation
            // transition when the context is an Activity.
            intent.addFlags(65536);
        }
        context.startActivity(intent);
        if (transparent && (context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void startTransparent(Context context, Bundle bundle) {
        // A null bundle is replaced so the mode extra can still be set; a bundle that is passed in
        // is modified in place.
        Bundle extras = bundle != null ? bundle : new Bundle();
        extras.putString("preload_mode", "transparent");
        startActivityInternal(context, extras, true);
    }

    @Override
    @NonNull
    public final IContainerAdapter getIContainerAdapter() {
        return this.webViewFragment.getIContainerAdapter();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webViewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        if (this.webViewFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        boolean preloadMode;
        WebViewFragment fragment;
        // Example: with the preload switch on and "preload_mode" set to "transparent",
        // transparentMode is true. With the switch off, or with a missing or different mode, it is
        // false.
        if (PreCashierHorn.isPreloadEnabled()) {
            Intent intent = getIntent();
            if (intent != null) {
                String stringExtra = intent.getStringExtra("preload_mode");
                preloadMode = "activity".equals(stringExtra) || "transparent".equals(stringExtra);
            } else {
                preloadMode = false;
            }
        } else {
            preloadMode = false;
        }
        this.transparentMode = preloadMode;
        // On API 26 a translucent activity may not keep a fixed orientation, so it is reset
        if (Build.VERSION.SDK_INT == 26) {
            boolean translucentOrFloating = false;
            try {
                // The translucency check reads an internal Window styleable and calls a hidden
                // ActivityInfo method through reflection. Any failure leaves translucentOrFloating
                // false, so the orientation is left as declared.
                Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
                Object windowStyleable = styleableClass.getField("Window").get(null);
                TypedArray typedArray = obtainStyledAttributes((int[]) windowStyleable);
                Object[] invokeArgs = {typedArray};
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                translucentOrFloating = ((Boolean) method.invoke(null, invokeArgs)).booleanValue();
                method.setAccessible(false);
            } catch (Exception e) {
                m.j("isTranslucentOrFloating Exception: " + e.getMessage());
            }
            if (translucentOrFloating) {
                try {
                    // The reset writes -1 into the private mActivityInfo field; if that fails, the
                    // message goes to m.j and nothing else changes.
                    Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
                    declaredField.setAccessible(true);
                    ((ActivityInfo) declaredField.get(this)).screenOrientation = -1;
                    declaredField.setAccessible(false);
                } catch (Exception e) {
                    m.j("fixOrientation Exception: " + e.getMessage());
                }
            }
        }
        // A fragment already carrying this tag is reused and not added again; otherwise a new one
        // is built from the intent extras.
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("gp_webview_fragment");
        boolean addFragment = true;
        if (findFragmentByTag instanceof WebViewFragment) {
            this.webViewFragment = (WebViewFragment) findFragmentByTag;
            addFragment = false;
        } else {
            this.webViewFragment = WebViewFragment.newInstance(getIntent().getExtras());
        }
        super.onCreate(bundle);
        setContentView(CashierLayout.gp_layout_webview_activity);
        // Transparent mode clears the window, decor and content backgrounds and sets the dim
        // amount to zero. The normal path instead styles the status bar and uses a white
        // background.
        if (this.transparentMode) {
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            overridePendingTransition(0, 0);
            View findViewById = findViewById(android.R.id.content);
            if (findViewById != null) {
                findViewById.setBackgroundResource(android.R.color.transparent);
            }
            getWindow().clearFlags(201326594);
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().setDimAmount(0.0f);
        } else {
            SystemBarUtils.setStatusBar(this);
            SystemBarUtils.setStatusTextColor(true, this);
            getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        if (addFragment) {
            beginTransaction.replace(CashierIds.container, this.webViewFragment, "gp_webview_fragment");
            beginTransaction.commitAllowingStateLoss();
        }
        if (this.transparentMode && (fragment = this.webViewFragment) != null) {
            // In transparent mode the fragment's consumed flag is cleared and its context is
            // rebased onto this activity's web view theme before the delay timer starts.
            fragment.resetConsumed();
            fragment.setThemeContext(new ContextThemeWrapper(this, CashierStyles.gp_webview_activity));
            m.n("b_forex_pay_cashier_native_delay_show_start_sc", "forex_pay_cashier_delay_show_start", fragment.buildReportParams(new Object[0]));
            long delayShowTime = PreCashierHorn.getDelayShowTime();
            // A delay of zero or less posts nothing, leaving notifyPreloadFinished to drive the
            // rest. Calling cancelDelayShow first keeps at most one runnable pending.
            if (delayShowTime > 0) {
                cancelDelayShow();
                this.delayShowRunnable = new i(this, 2);
                getWindow().getDecorView().postDelayed(this.delayShowRunnable, delayShowTime);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes a still-pending delayed runnable so it cannot fire after the activity is
        // destroyed.
        cancelDelayShow();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // For key code 4 the event is always consumed. If the fragment's onPhysicalBack does not
        // handle it, the base onBackPressed runs directly, skipping this class's onBackPressed and
        // so the fragment's onBackPressed as well.
        if (i == 4) {
            if (this.webViewFragment.onPhysicalBack()) {
                return true;
            }
            super.onBackPressed();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        this.webViewFragment.onRequestPermissionsResult(i, strArr, iArr);
    }

    public final void onFragmentDestroy(WebViewFragment webViewFragment) {
        // A null fragment leaves any pending runnable in place.
        if (webViewFragment == null) {
            return;
        }
        cancelDelayShow();
    }

    public final void cancelDelayShow() {
        if (this.delayShowRunnable != null) {
            getWindow().getDecorView().removeCallbacks(this.delayShowRunnable);
            this.delayShowRunnable = null;
        }
    }

    /**
     * Returns false only for a null fragment; otherwise it cancels the pending delayed runnable
     * and returns true whatever z is.
     */
    public final boolean notifyPreloadFinished(WebViewFragment webViewFragment, boolean z, String str) {
        if (webViewFragment == null) {
            m.j("notifyPreloadFinished_fragment_null is success=" + z + ", message=" + str);
            return false;
        }
        cancelDelayShow();
        if (!this.delayShowDone) {
            // The report parameters come from this activity's own webViewFragment, with
            // "delay_show_message" set to str.
            m.n("b_forex_pay_cashier_native_delay_show_success_sc", "forex_pay_cashier_delay_show_success", this.webViewFragment.buildReportParams(new Object[]{"delay_show_message", str}));
            // The second runnable is posted only while delayShowDone is false, in transparent
            // mode, and only once. runOnUiThread runs it immediately when the caller is already on
            // the UI thread.
            if (this.transparentMode && !this.preloadShown) {
                this.preloadShown = true;
                runOnUiThread(new g0(this, 2));
            }
        }
        return true;
    }
}
