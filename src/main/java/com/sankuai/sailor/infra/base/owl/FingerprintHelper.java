/*
 * Builds one shared FingerprintManager from SecurityHelper's context and the fingerprint info
 * provider held by ProviderHub. Fingerprints are fetched inside a task handed to
 * ThreadUtils.execute, and each result goes to a callback.
 */
package com.sankuai.sailor.infra.base.owl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.provider.ProviderHub;

public final class FingerprintHelper {
    @SuppressLint("StaticFieldLeak")
    public static FingerprintHelper instance;
    public FingerprintManager manager;

    /**
     * Synchronized, so concurrent first calls create only one helper. manager is set before the
     * helper is stored in instance.
     */
    public static synchronized FingerprintHelper getInstance() {
        if (instance == null) {
            FingerprintHelper helper = new FingerprintHelper();
            Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
            FingerprintInfoProvider fingerprintInfoProvider = ProviderHub.getInstance().getFingerprintInfoProvider();
            helper.manager = new FingerprintManager(context, fingerprintInfoProvider);
            instance = helper;
        }
        return instance;
    }

    /**
     * 通过 ThreadUtils 执行任务获取指纹, 结果交给回调
     *
     * @param callback 指纹回调
     */
    public final void requestFingerprint(FingerprintCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public final void run() {
                String fingerprint = manager.fingerprint();
                // The callback runs inside the submitted task right after fingerprint() returns,
                // on whatever thread ThreadUtils.execute uses.
                callback.onFingerprint(fingerprint);
            }
        });
    }

    public final FingerprintManager getManager() {
        return manager;
    }
}
