/*
 * Subscribes to a push topic for web bundle publishes and keeps a local store for pushed bundle
 * data. One shared instance holds the store, a dedicated executor and a context. getInstance
 * creates it with the first context it is given. initPikeChannel builds a push client on that
 * executor, hands incoming messages to a handler built from this manager and the client, then
 * subscribes. getData and clearData read and clear entries by bundle name. pushClearDomCache
 * separately drops a bundle's page snapshot when its remote switch is on.
 */
package com.meituan.android.knb.common.pike;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.MiscUtils;
import com.dianping.sdk.pike.ClientConfig;
import com.dianping.sdk.pike.PikeClient;
import com.alvotia.internal.PikeMessageHandler;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.sankuai.android.jarvis.c;

import java.util.concurrent.ExecutorService;

/**
 * pike信号接入管理
 *
 */
public final class KnbPikeManager {

    /**
     * knb存储Pike推送的关键数据
     */
    public final d0 storage;
    public final ExecutorService executor;
    public final Context context;
    public static volatile KnbPikeManager instance;

    /**
     * 构造函数，初始化cip缓存
     */
    public KnbPikeManager(@NonNull Context context) {
        // This starts as null, so a failed open leaves storage null instead of aborting
        // construction; clearData and getData check for that.
        d0 storageCenter = null;
        try {
            storageCenter = d0.E(context, 2, "knb.offline.version.remote");
        } catch (Exception ex) {
            // 这一步失败直接报出去
            KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:init CIPStorageCenter failed", ex);

        }
        storage = storageCenter;
        executor = c.j("knb.pike.storage.queue");
        this.context = context;
    }

    /**
     * 接收Pike推送，清除对应bundle的页面快照缓存
     *
     * @param data 推送数据
     */
    public static void pushClearDomCache(@Nullable String data) {
        final CommonConfig commonConfig = KnbRemoteConfigManager.getInstance().getConfigOrDefault(
            CommonConfig.class, new CommonConfig());
        // With the remote switch off, the push is ignored entirely.
        if (!commonConfig.pikePushDeleteDomcacheSwitch) {
            return;
        }
        try {
            String bundleId = null;
            // Only data of the form web_<id> counts. For example, web_abc gives bundle id abc and
            // key knb_domcache_abc. Null, empty or other input leaves bundleId null, so nothing is
            // cleared.
            if (!TextUtils.isEmpty(data) && data.startsWith("web_")) {
                bundleId = data.substring("web_".length());
            }

            if (!TextUtils.isEmpty(bundleId)) {
                bundleId = "knb_domcache_" + bundleId;
                KnbLog.record("knb_common", "KnbPikeManager", "[KnbPike] 推送清除缓存快照: " + bundleId);
                // A null value removes the snapshot DomCacheModule reads under this key.
                MiscUtils.saveCipherValue(bundleId, null);
            }
        } catch (Exception ex) {
            // Any exception is logged and not rethrown, so the caller never sees a failure from
            // the snapshot clearing.
            KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] 清除缓存快照失败，不影响Pike推送主流程", ex);
        }
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used; later
     * calls get the same instance whatever context they pass.
     */
    public static KnbPikeManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (KnbPikeManager.class) {
                if (instance == null) {
                    instance = new KnbPikeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清除bundle在CIP中的缓存
     *
     * @param key bundle的name
     */
    public void clearData(@NonNull String key) {
        if (storage != null) {
            KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] clear data: " + key);
            storage.K(key);
        }
    }

    /**
     * 从缓存中获取bundle信息
     *
     * @param key bundle的name
     */
    public String getData(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (storage != null) {
            KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] get data: " + key);
            return storage.z(key, null);
        }
        return null;
    }

    //初始化注册 pike 监听前检查
    public void initPikeChannel() {
        if (context == null) {
            KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:context is null");
            return;
        }
        String appName = "Sailor";
        if (TextUtils.isEmpty(appName)) {
            KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:appName is null");
            return;
        }
        // appName is fixed, so the topic is always publishInfo__web__Sailor.
        String topic = String.format("publishInfo__web__%s", appName);
        if (TextUtils.isEmpty(topic)) {
            KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:topic is null");
            return;
        }

        ClientConfig.Builder config = new ClientConfig.Builder();
        config.bizId("dd_bundle_publish_web");
        config.executor(executor);

        // The receive sink is attached before start and subscribeTopic. The subscription result
        // goes only to KnbPikeSyncCallback.
        PikeClient client = PikeClient.create(context, config.build());
        client.setReceiveSink(new PikeMessageHandler(this, client));
        client.start();
        client.subscribeTopic(new KnbPikeSyncCallback(), topic);
    }
}
