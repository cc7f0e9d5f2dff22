/*
 * Runs the network stack's startup sequence. It clears the compass dirty flag, starts the log with
 * a CityUnionIdProvider, applies compass info, runs NVGlobal.init(), and then starts the tunnel
 * and the RTT monitor. Compass info already on hand is applied at once with true; otherwise
 * CompassInitListener applies it when it arrives. CompassChangeListener is always registered for
 * later changes.
 */
package com.dianping.nvnetwork;

import com.dianping.networklog.Logan;
import com.dianping.networklog.ProcessUtils;
import com.dianping.nvlbservice.HttpDnsManager;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.tunnel.TunnelManager;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

import dianping.com.nvlinker.NVLinker;

public final class NvInitTask implements Runnable {
    @Override
    public final void run() {

        if (NVConfig.getInstance().isCompassDirty()) {
            NVConfig.getInstance().setCompassDirty(false);
        }
        Logan.init(NVGlobal.appContext, NVGlobal.appKey, NVGlobal.deviceId, NVGlobal.logDir, new CityUnionIdProvider());
        Logan.w("调用罗盘获取配置", 4);
        final I18nInterfaceSDK i18n = I18nInterfaceSDKFactory.create("MTPT.Shark");
        if (i18n.compassService() != null && i18n.compassService().currentCompassInfo() != null) {
            NVGlobal.setCompassInfo(i18n.compassService().currentCompassInfo(), true);
        } else {
            i18n.listenCompassInitEvent(new CompassInitListener());
        }
        i18n.listenCompassChangeEvent(new CompassChangeListener());
        if (NVConfig.getInstance().isCompassDirty()) {
            NVConfig.getInstance().setCompassDirty(false);
        }
        NVGlobal.init();

        boolean isMainProcess = ProcessUtils.isMainProcess(NVGlobal.appContext);
        // When the tunnel is disabled, the DNS steps and TunnelManager.start() are skipped
        // entirely.
        if (!NVConfig.getInstance().isTunnelDisabled()) {

            int appId = NVConfig.getInstance().getFetchAppId();
            // A positive fetch app id is published globally and enables HTTP DNS; zero or a
            // negative id only flushes it.
            if (appId > 0) {
                NVGlobal.appId = appId;
                NVLinker.setFetchIPAppId(appId);
                HttpDnsManager.getInstance().setEnabled(true);
            } else {
                HttpDnsManager.getInstance().flush();
            }
            TunnelManager.start();

        }
        // The RTT monitor starts in the main process, or in any process when monitoring is
        // enabled.
        if (isMainProcess || NVConfig.getInstance().isMonitorEnabled()) {
            QuicTcpRttMonitor.getInstance(NVGlobal.appContext).start();
        }
    }
}
