/*
 * Starts the core once: init stores the adapter, registers the remote configs, and then calls
 * initPikeChannel on KnbPikeManager when CommonConfig's pikeSetupSwitch is on and a context is
 * given. Registration must follow storing the adapter, and the CommonConfig read must follow
 * registration. getAdapter hands out the stored adapter or a shared CommonUtils fallback, while
 * the ready flag is set only by markReady and read by isReady, apart from init.
 */
package com.meituan.android.knb.core.init;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.pike.KnbPikeManager;
import com.meituan.android.knb.core.config.ConfigRegistry;
import com.meituan.android.knb.protocol.KnbAppInfo;
import com.meituan.android.knb.request.config.RequestInterceptorConfig;
import com.sankuai.sailor.knb.adapter.KnbAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KnbInitializer {
    /**
     * Returned by getAdapter while no adapter is stored, which includes the case where init was
     * passed a null adapter.
     */
    public static final CommonUtils fallbackAdapter = new CommonUtils();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile KnbAdapter adapter;
    /**
     * init never sets this; only markReady does, and nothing here resets it.
     */
    public static boolean ready = false;

    public static void init(final Context context, final KnbAdapter knbAdapter) {
        // Only the first call does any work; later calls, even with a different adapter or
        // context, return at once, so the first adapter stays.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        adapter = knbAdapter;
        // 有adapter 后初始化configManager
        ConfigRegistry.register();

        KnbLog.i("knb_core", "KnbInitializer", "pull horn config end");

        CommonConfig commonConfig = KnbRemoteConfigManager.getInstance().getConfig(CommonConfig.class, new CommonConfig());
        boolean pikeSetupSwitch = commonConfig.pikeSetupSwitch;
        // A null context skips the channel setup even when the switch is on.
        if (context != null && pikeSetupSwitch) {
            KnbPikeManager manager = KnbPikeManager.getInstance(context);
            manager.initPikeChannel();
        }
    }

    /**
     * The request middleware of the bridge runs only while the remote request config turns
     * interception on.
     */
    public static boolean isRequestMiddlewareSkipped() {
        // Reads the config on each call and negates getInterceptorEnabled, so true means the
        // middleware is skipped.
        return !KnbRemoteConfigManager.getInstance()
                .getConfig(RequestInterceptorConfig.class, new RequestInterceptorConfig()).getInterceptorEnabled();
    }

    public static boolean isReady() {
        return ready;
    }

    public static void markReady() {
        ready = true;
    }

    @NonNull
    public static KnbAppInfo getAdapter() {
        if (adapter == null) {
            return fallbackAdapter;
        }
        return adapter;
    }
}
