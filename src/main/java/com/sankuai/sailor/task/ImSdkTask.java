/*
 * Starts the IM SDK as a compass-aware business task. onExecute runs the base task first, then
 * builds an IMParameter from the config, Horn flag, i18n and upload providers and hands it to
 * ImManager with the application. When the compass changes, onCompassChanged only tells ImManager
 * that the country or region changed.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.sailor.ability.base.CompassBizTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.constant.ImConstants;
import com.sankuai.sailor.oversea.im.init.IMParameter;

/**
 * C侧IM消息基建 SDK任务
 */
public final class ImSdkTask extends CompassBizTask {

    public ImSdkTask() {
        super("IMManager");
    }

    @Override
    public final void onExecute(Application application) {
        String tag = ImConstants.TAG;
        com.android.meituan.multiprocess.i.m("SailorImSdk", "IMTask execute");
        // The base CompassBizTask work runs before any IM setup in this method.
        super.onExecute(application);
        if (application != null) {
            boolean initialized = BaselineState.initialized;
            BaselineState.getBuild();
        }

        // 初始化配置
        IMParameter.IMParameterBuilder paramBuilder = new IMParameter.IMParameterBuilder();
        // The config keeps the application for its later storage and push token reads, and fixes
        // the debug environment value at 0.
        paramBuilder.setImConfig(new ImInitConfig(application, 0));
        paramBuilder.setImConfigFunction(new HornFlagProvider());
        paramBuilder.setI18nInfo(new com.google.android.datatransport.runtime.dagger.internal.d(0));
        paramBuilder.setImUploadPhotoConfig(new ImAuthInfoProvider());
        IMParameter parameter = paramBuilder.build();
        // 启动imsdk
        ImManager.getInstance().initImSdk(application, parameter);
    }

    @Override
    public final String getSdkType() {
        return "Sailor_IM";
    }

    @Override
    public final void onCompassChanged(I18nCompassInfo info) {
        String tag = ImConstants.TAG;
        com.android.meituan.multiprocess.i.m("SailorImSdk", "notifyCountryRegionChanged");
        // The new compass info argument is not forwarded.
        ImManager.getInstance().notifyCountryRegionChanged();
    }
}
