package com.meituan.android.yoda;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.yoda.plugins.BasePlugin;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaSchemeUtil;

import java.lang.ref.WeakReference;

/**
 * Starts the verification (captcha, SMS or face check) that a risk answer asked for by its request
 * code, and tells the listener how it ended: the verification's page opens through its URI
 * (YodaSchemeUtil.launchV2). A start without a request code or a live activity ends in an error
 * on the main thread. Native interception is never ready.
 */
public final class YodaConfirm {

    /** The error code of a verification that could not be run on this device. */
    public static final int ERROR_UNAVAILABLE = 121000;

    private final WeakReference<FragmentActivity> activityRef;
    private final YodaResponseListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YodaUIConfig uiConfig;

    private YodaConfirm(FragmentActivity activity, YodaResponseListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    public static YodaConfirm getInstance(FragmentActivity activity, YodaResponseListener listener) {
        return new YodaConfirm(activity, listener);
    }

    /**
     * Whether verifications can be run in place of the web pages' own; never here.
     */
    public static boolean isInterceptReady() {
        return false;
    }

    /**
     * The version of the verification pages, sent with risk requests; none here.
     */
    public static String getVersion() {
        return null;
    }

    public YodaConfirm registerBusinessUIConfig(YodaUIConfig config) {
        this.uiConfig = config;
        return this;
    }

    public void startConfirm(final String requestCode) {
        if (listener == null) {
            return;
        }
        final Error error;
        if (TextUtils.isEmpty(requestCode)) {
            error = new Error(ERROR_UNAVAILABLE, "requestCode is empty");
        } else if (activityRef.get() == null || activityRef.get().isFinishing()) {
            error = new Error(ERROR_UNAVAILABLE, "activity is gone");
        } else {
            BasePlugin plugin = PluginManager.getInstance().getFingerprintPlugin();
            YodaSchemeUtil.launchV2(activityRef.get(), requestCode, plugin != null ? plugin.getNetEnv() : 1, listener);
            return;
        }
        mainHandler.post(() -> listener.onError(requestCode, error));
    }
}
