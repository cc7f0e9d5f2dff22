/*
 * Bridge method preloadKNBBundle, which preloads an offline bundle for a urlSetId. It rejects a
 * null param, an empty urlSetId or a blacklisted urlSetId with code 400 and returns. Otherwise it
 * loads the bundle from the network and reports success or a 500 error through the load result.
 * Any exception thrown before the load starts is logged and reported as a 500 error, so the caller
 * always hears back through the callback.
 */
package com.meituan.android.knb.bridge.api.msi_api;

import android.text.TextUtils;

import com.meituan.android.knb.bridge.api.model.PreloadKNBBundleParam;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.config.ConfigRegistry;
import com.meituan.android.knb.offline.OfflineBundleManager;
import com.meituan.android.knb.offline.OfflineUtils;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * KNB 预加载离线包 API
 * 用于根据 urlSetId 直接预加载离线包
 */
public class PreloadKNBBundleApi implements IMsiApi {

    @MsiApiMethod(name = "preloadKNBBundle", request = PreloadKNBBundleParam.class, scope = "knb")
    public void preloadKNBBundle(PreloadKNBBundleParam param, final ApiCallback callback) {
        try {
            // 确保ConfigRegistry已注册
            ConfigRegistry.register();
            
            // Checked before the urlSetId read, so a null request reaches the callback instead of
            // throwing.
            if (param == null) {
                KnbLog.m("knb_bridge", "PreloadKNBBundleApi", "参数为空");
                callback.onError(400, "参数为空", ApiErrors.of(29999));
                return;
            }

            // 验证 urlSetId
            if (TextUtils.isEmpty(param.urlSetId)) {
                KnbLog.m("knb_bridge", "PreloadKNBBundleApi", "urlSetId为空");
                callback.onError(400, "urlSetId为空", ApiErrors.of(29999));
                return;
            }

            // 检查 urlSetId 是否在预加载黑名单中
            String urlSetId = param.urlSetId;
            // The blacklist is checked against the bare urlSetId, before the "web_" prefix is
            // added.
            if (OfflineUtils.isInPreloadBlacklist(urlSetId)) {
                KnbLog.m("knb_bridge", "PreloadKNBBundleApi", "urlSetId在预加载黑名单中: " + urlSetId);
                callback.onError(400, "urlSetId在预加载黑名单中: " + urlSetId, ApiErrors.of(29999));
                return;
            }

            // 构建 bundle ID
            String bundleId = "web_" + urlSetId;

            // 使用 NET_ONLY 策略直接预加载离线包
            DDLoadStrategy strategy = OfflineUtils.parseLoadStrategy("net_only");

            // The bundle id is "web_" + urlSetId, for example "abc" gives "web_abc". The callback
            // is answered once the load ends.
            final String loadedBundleId = bundleId;
            // On this path the method never answers the callback itself; the only reply comes
            // later through onResult.
            OfflineBundleManager.getInstance().loadBundleWithCallback(bundleId, strategy, new OfflineBundleManager.LoadResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        // Success carries no payload.
                        callback.onSuccess(null);
                    } else {
                        KnbLog.m("knb_bridge", "PreloadKNBBundleApi", "预加载离线包失败: " + loadedBundleId);
                        callback.onError(500, "预加载离线包失败: " + loadedBundleId, ApiErrors.of(57998));
                    }
                }
            });

        } catch (Exception e) {
            KnbLog.e("knb_bridge", "PreloadKNBBundleApi", "预加载离线包异常", e);
            callback.onError(500, "预加载离线包异常", ApiErrors.of(57998));
        }
    }
}
