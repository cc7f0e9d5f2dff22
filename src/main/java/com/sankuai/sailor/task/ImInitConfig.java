package com.sankuai.sailor.task;

import android.app.Application;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.constant.ClientType;
import com.sankuai.sailor.oversea.im.init.ImConfig;

/**
 * The environment type is fixed at construction. The app id and swimlane are read again on each
 * call.
 */
public final class ImInitConfig extends ImConfig {

    public final Application application;
    public final int envType;

    public ImInitConfig(Application app, int env) {
        application = app;
        envType = env;
    }

    @Override
    public final int getClientType() {
        return ClientType.SAILOR_C.getValue();
    }

    @Override
    public final int getDebugEnv() {
        return envType;
    }

    @Override
    public final int getMtAppId() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getProps().appProps().appId();
    }

    @Override
    public final String getSwimlane() {
        // Reads "IM_SWIMLANE_NAME" from the "IM_TOOL" storage, with an empty string as the
        // fallback.
        return com.meituan.android.cipstorage.d0.E(application, 2, "IM_TOOL").z("IM_SWIMLANE_NAME", "");
    }

    public final String getAppName() {
        return BaselineState.getProps().appProps().appName();
    }

    /**
     * The IM group is the app's own id (517 or 515), which picks the default channel list.
     */
    public final short getGroupId() {
        return (short) getMtAppId();
    }

    /**
     * IM takes its language from the app's own setting, which a manual language change updates,
     * rather than from the system locale.
     */
    public final boolean isUseAppLanguage() {
        return true;
    }

    public final String getPushChannel() {
        return com.dianping.base.push.pushservice.PushConfig.getPushToken(application);
    }
}
