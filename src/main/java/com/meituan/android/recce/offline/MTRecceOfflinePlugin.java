/*
 * Plugin whose init prepares offline bundle support. The work may initialize an i18n plugin, then
 * loads the version blacklist, prepares offline resources and registers a CardStyleHelper request
 * interceptor. When init is called on the main thread the work is handed to NetUtils' executor;
 * otherwise it runs inline on the caller's thread.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.CardStyleHelper;
import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.utils.ThreadUtils;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

public class MTRecceOfflinePlugin extends BasePlugin {

    @Override
    public final void init(Context context) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String userAgent = RecceEnvironment.userAgent;
                // The "RecceI18nPlugin" service is loaded and initialized only while
                // RecceEnvironment.userAgent is null or empty, and only the first match is used.
                if (TextUtils.isEmpty(userAgent)) {
                    List<ReccePlugin> pluginList = ServiceLoader2.load(ReccePlugin.class, "RecceI18nPlugin");
                    if (pluginList != null && pluginList.size() != 0) {
                        ReccePlugin plugin = pluginList.get(0);
                        plugin.init(context);
                    }
                }

                // Blacklist loading, resource preparation and interceptor registration run in this
                // order on the same thread.
                OfflineBlacklist.getInstance().loadBlackVersions(context);

                RecceOfflineManager.prepareOfflineResources(context);

                RecceEnvironment.addRequestInterceptor(new CardStyleHelper(0));
            }
        };

        // On the main thread init returns before this work finishes, so callers cannot assume
        // offline resources are ready when it returns.
        if (ThreadUtils.isMainThread()) {
            NetUtils.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final String getPluginName() {
        return "RecceOfflinePlugin";
    }

    @Override
    public final String getPluginVersion() {
        return "1.0.0";
    }

    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final boolean canSupportContainer(String containerName) {
        // Accepts any container name, including null, even though getSupportedContainers returns
        // an empty array.
        return true;
    }

}
