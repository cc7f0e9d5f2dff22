/*
 * One class serving two roles, chosen by the constructor. Built with an Activity and CbIMDataKit,
 * it is the IM login callback that logs success and shows a toast on failure. Built with an
 * Application and MachConfig, it supplies code-log environment values: uuid, app version and app
 * id. Each role's methods cast owner and context to the types its own constructor stored, so
 * calling the other role's methods on an instance throws ClassCastException.
 */
package com.sankuai.sailor.oversea.im.cb_im.init;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.CodeLogEnvironment;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.listener.ImConnectionCallback;
import com.sankuai.waimai.mach.common.MachConfig;
import com.sankuai.waimai.mach.common.MachEnvironment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CbIMSessionListener implements ImConnectionCallback, CodeLogEnvironment {
    /**
     * Holds either a CbIMDataKit or a MachConfig, depending on the constructor; it is typed Object
     * so one field can serve both roles.
     */
    public final Object owner;

    public final ContextWrapper context;

    public CbIMSessionListener(CbIMDataKit cbIMDataKit, Activity activity) {
        this.owner = cbIMDataKit;
        this.context = activity;
    }

    public CbIMSessionListener(Application application, MachConfig machConfig) {
        this.context = application;
        this.owner = machConfig;
    }

    @Override
    public final String getUuid() {
        return GetUUID.getInstance().getSyncUUID((Application) this.context, null);
    }

    @Override
    public final JSONObject getExtraInfo() {
        JSONObject logExtras = new JSONObject();

        try {
            HashMap map = MachEnvironment.getInstance().getConfigMap();
            // appVersion is added only when the Mach config map exists and holds that key;
            // otherwise an empty object is returned.
            if (map != null && map.get("appVersion") != null) {
                logExtras.put("appVersion", map.get("appVersion"));
            }
        } catch (JSONException ignored) {
        }

        return logExtras;
    }

    @Override
    public final String getAppId() {
        String packageName = ((Application) this.context).getPackageName();
        int appId;
        // Five known package names map to fixed ids; any other package falls back to the
        // MachConfig's configured appId, returned as a string.
        if ("com.sankuai.meituan.takeoutnew".equals(packageName)) {
            appId = 11;
        } else if ("com.dianping.v1".equals(packageName)) {
            appId = 1;
        } else if ("com.sjst.xgfe.android.kmall".equals(packageName)) {
            appId = 110;
        } else if ("com.sankuai.meituan.mtmall".equals(packageName)) {
            appId = 352;
        } else if ("com.sankuai.meituan.meituanwaimaibusiness".equals(packageName)) {
            appId = 15;
        } else {
            appId = ((MachConfig) this.owner).config.appId;
        }
        return String.valueOf(appId);
    }

    @Override
    public final void onConnected() {
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logRawTagged("SailorImSdk", "startSession imLogin onConnected connected = true");
    }

    @Override
    public final void onError(int code) {
        // A failure only shows a toast and writes a log line; no retry is made here.
        String text = ((CbIMDataKit) this.owner).i18nClient.getTextOrDefault("Infra_app_try_AqAC",
                "Network error. Please try restarting the app.");
        ToastUtils3.show((Activity) this.context, text);
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logRawTagged("SailorImSdk", "startSession imLogin onConnectFailed , error = " + code);
    }
}
