/*
 * Stores a fetched config response. The body is cast to m0 and read as text with q(), then checked
 * with isValidJson. Valid text is saved as the config cache on the MLocale provider, the package
 * version is recorded, and a forced config update runs on the application.
 */
package com.rallavik.android.i18n.client;

import android.app.Application;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.meituan.retrofit2.m0;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import rx.functions.Action1;

public final class ConfigCacheAction implements Action1<Object> {
    public final TextPackage textPackage;
    public final Application application;

    public ConfigCacheAction(TextPackage textPackage, Application application) {
        this.textPackage = textPackage;
        this.application = application;
    }

    @Override
    public void call(Object body) {
        String responseBody = ((m0) body).q();
        // Invalid text returns early, so the stored version does not change and a later
        // ConfigRequestAction call with the same package fetches again.
        if (!HornConfigUtils.isValidJson(responseBody)) {
            VideoSdkUtils.logFormatted("configCache", "responseBody is invalid");
            return;
        }
        MLocale.getProvider().saveConfigCache(responseBody);
        MLocale.getProvider().saveConfigVersion(textPackage.getVersion());
        I18nConfigUtil.forceUpdateConfig(application);
    }

}
