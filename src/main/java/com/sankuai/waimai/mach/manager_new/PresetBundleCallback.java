/*
 * Delivers the result of loading a bundle built into the app to an MPBundleCallback, on the main
 * thread. A success counts only if it is an MPBundle: it is flagged as preset, given the options'
 * comparePreset value, and rejected with 17806 when the required version compares above its own
 * version. A failure of type 17903 is replaced by the error captured at construction; other
 * failures are logged and passed on. A null callback is tolerated, and then nothing is delivered.
 */
package com.sankuai.waimai.mach.manager_new;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.machpro.bundle.PresetBundleOptions;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ThreadUtils;

public final class PresetBundleCallback implements BundleCallbacks.MachBundleCallback {
    /**
     * Preset options; comparePreset and requiredVersion are read here.
     */
    public final PresetBundleOptions daltaVoBundle;
    public final BundleCallbacks.MPBundleCallback callback;
    public final String bundleName;
    /**
     * Name used in the type-mismatch and failure log lines; the other name is used only in the
     * success log.
     */
    public final String bundleName2;
    /**
     * Error substituted for failures of type 17903.
     */
    public final CacheException error;

    public PresetBundleCallback(PresetBundleOptions daltaVoBundle, BundleCallbacks.MPBundleCallback callback, String bundleName, String bundleName2, CacheException cacheException) {
        this.daltaVoBundle = daltaVoBundle;
        this.callback = callback;
        this.bundleName = bundleName;
        this.bundleName2 = bundleName2;
        this.error = cacheException;
    }

    @Override
    public final void onSuccess(@NonNull final MachBundle bundle) {
        // Read on the calling thread and passed as postOnMainThread's second argument.
        boolean isOptHornInUse = HornConfigHolder.getInstance().getConfig().bundleLoadOptHornInUse;
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public final void run() {
                MPBundle mpBundle;
                if (bundle instanceof MPBundle) {
                    // These flags are set even when callback is null.
                    bundle.setIsPreset(true);
                    mpBundle = (MPBundle) bundle;
                    mpBundle.setComparePreset(PresetBundleCallback.this.daltaVoBundle.comparePreset.value);
                    if (PresetBundleCallback.this.callback != null) {
                        CommonUtils.logSdk("内置bundle加载成功～～" + PresetBundleCallback.this.bundleName);
                        PresetBundleOptions options = PresetBundleCallback.this.daltaVoBundle;
                        // Reject the preset bundle when a newer version is required
                        if (!TextUtils.isEmpty(options.requiredVersion)
                                && DensityUtils2.compareVersion(options.requiredVersion, bundle.getBundleVersion()) == 1) {
                            // Only a compareVersion result of exactly 1 lands here; an empty
                            // requiredVersion always takes the success branch.
                            PresetBundleCallback.this.callback.onFailure(new CacheException(17806));
                        } else {
                            PresetBundleCallback.this.callback.onSuccess(mpBundle);
                        }
                    }
                } else {
                    CommonUtils.logSdk("加载内置bundle异常！！！" + PresetBundleCallback.this.bundleName2);
                    if (PresetBundleCallback.this.callback != null) {
                        PresetBundleCallback.this.callback.onFailure(new CacheException(17806));
                    }
                }
            }
        }, isOptHornInUse);
    }

    @Override
    public final void onFailure(@NonNull final CacheException cacheException) {
        // Failures are posted through Mach's main handler rather than through ThreadUtils as on
        // success.
        Mach.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (PresetBundleCallback.this.callback != null) {
                    // Code 17903 forwards the stored error without logging. For example,
                    // WorkerLoadCallback passes its original load failure here, so that failure is
                    // what its caller sees.
                    if (cacheException.getErrorType() == 17903) {
                        PresetBundleCallback.this.callback.onFailure(PresetBundleCallback.this.error);
                        return;
                    }
                    CommonUtils.logSdk("内置bundle加载失败！！！" + PresetBundleCallback.this.bundleName2 + cacheException.getErrorDesc());
                    PresetBundleCallback.this.callback.onFailure(cacheException);
                }
            }
        });
    }
}
