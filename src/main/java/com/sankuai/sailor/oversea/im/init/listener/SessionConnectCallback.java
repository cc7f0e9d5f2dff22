package com.sankuai.sailor.oversea.im.init.listener;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

/**
 * The IM connection that the rider chat's session start asks for when it is not connected yet.
 * The session start does not wait for it; a failure is shown on the loading page and only logged
 * with its code, as the shop chat's CbIMSessionListener does.
 */
public final class SessionConnectCallback implements ImConnectionCallback {
    public final ImSessionManager manager;
    public final IMLoadingActivity activity;

    public SessionConnectCallback(ImSessionManager manager, IMLoadingActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        TunnelLogger.logRawTagged("SailorImSdk", "startSession imLogin onConnected connected = true");
    }

    @Override
    public void onError(int code) {
        ToastUtils3.show(activity, manager.i18nClient.getTextOrDefault("Infra_app_try_AqAC",
                "Network error. Please try restarting the app."));
        TunnelLogger.logRawTagged("SailorImSdk", "startSession imLogin onConnectFailed , error = " + code);
    }
}
