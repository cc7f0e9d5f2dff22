/*
 * Holds two untyped objects whose meaning depends on the method used: sign treats them as a
 * VenusConfig and a business id, while call, the Action1 callback, treats them as a TextPackage
 * and an Application. Each method casts the fields on use, so an instance built for one role fails
 * with ClassCastException in the other.
 */
package com.meituan.android.mss.utils;

import android.app.Application;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.mss.MssConfig;
import com.meituan.android.mss.monitor.MssMonitor;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.sailor.infra.base.venus.VenusConfig;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import rx.functions.Action1;

public final class SignAction implements Action1<Object> {
    public final Object primary;
    public final Object secondary;

    public SignAction(Object signUtils, Object bizId) {
        this.primary = signUtils;
        this.secondary = bizId;
    }

    public String sign(String fileId) {
        try {
            long before = System.currentTimeMillis();
            Logger2.info("SignUtils", "get sign auth start");
            String sign = ((VenusConfig) this.primary).getSign(fileId);
            long spentTime = System.currentTimeMillis() - before;
            // Auth time is reported only for calls shorter than MssConfig.retryIntervalSeconds in
            // milliseconds; with 3 seconds, a 3500 ms call is not reported.
            if (before > 0 && spentTime < ((long) (MssConfig.retryIntervalSeconds * 1000))) {
                MssMonitor.reportAuthTime(spentTime, (String) this.secondary);
            }
            Logger2.info("SignUtils", "get sign auth end");
            return sign;
        } catch (Exception e) {
            Logger2.info("SignUtils", e.toString());
            // Any failure, including a bad cast, yields an empty signature instead of an
            // exception.
            return "";
        }
    }

    @Override
    public void call(Object i18nConfig) {
        String responseBody = ((ErrorBody) i18nConfig).string();
        // Invalid JSON is logged and ignored, leaving the cached config and version untouched.
        if (!HornConfigUtils.isValidJson(responseBody)) {
            VideoSdkUtils.logFormatted("configCache", "responseBody is invalid");
            return;
        }
        MLocale.getProvider().saveConfigCache(responseBody);
        MLocale.getProvider().saveConfigVersion(((TextPackage) this.primary).getVersion());
        I18nConfigUtil.forceUpdateConfig((Application) this.secondary);
    }
}
