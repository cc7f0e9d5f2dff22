/*
 * Routes each request to a Shark tunnel service and hands execution to it; exec, getTunnelInfo,
 * connectTunnel and getActiveCount all go through selectService. In multi-tunnel mode
 * ClusterManager picks the tunnel, and the QUIC library is configured once, guarded by the
 * configured flag and lock. Otherwise the manager lazily builds and caches one QUIC and one TCP
 * service with double-checked locking on the class object. When no service is chosen, exec returns
 * an observable that emits a placeholder response instead of failing.
 */
package com.dianping.nvnetwork.shark;

import android.content.Context;
import android.os.Build;

import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.cluster.ClusterManager;
import com.dianping.nvnetwork.cluster.Tunnel;
import com.dianping.nvnetwork.http.HttpExecutor;
import com.dianping.nvnetwork.util.NvLogger;
import com.dianping.nvnetwork.util.NvNetworkUtils;
import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;
import com.sankuai.meituan.mquic.MQuicConfig;
import com.sankuai.meituan.mquic.MQuicManager;

import rx.Observable;

public final class SharkTunnelManager implements HttpExecutor {
    public final Context context;
    public final NVConfig settings;

    // QUIC config is applied once in multi-tunnel mode
    public volatile boolean configured = false;

    /**
     * Volatile so that a thread reading it outside the synchronized block in double-checked
     * creation sees a fully constructed service.
     */
    public volatile SharkTunnelService tcpService;
    /**
     * Guards only the multi-tunnel configured check; the single-tunnel paths lock on
     * SharkTunnelManager.class, so the two modes do not share a monitor.
     */
    public final Object lock = new Object();

    /**
     * Stays null until a QUIC-required request arrives or all QUIC gates pass for an ordinary
     * request; nothing in this class clears it once set.
     */
    public volatile SharkTunnelService quicService;

    public SharkTunnelManager(Context context) {
        this.context = context;
        this.settings = NVConfig.getInstance();
    }

    /**
     * Null only when selectService finds no service, which happens only in multi-tunnel mode.
     */
    public SharkTunnelWrapper getTunnelInfo(Request request) {
        SharkTunnelService sharkTunnelService = selectService(request);
        if (sharkTunnelService != null) {
            return sharkTunnelService.getTunnelWrapper();
        }
        return null;
    }

    /**
     * Does nothing when no service is selected; in single-tunnel mode selecting may itself create
     * services.
     */
    public void connectTunnel(Request request) {
        SharkTunnelService sharkTunnelService = selectService(request);
        if (sharkTunnelService != null) {
            sharkTunnelService.connect();
        }
    }

    /**
     * In single-tunnel mode this never returns null, because the TCP or QUIC service is created on
     * demand; only the multi-tunnel branch can return null.
     */
    public SharkTunnelService selectService(Request request) {
        if (settings.isMultiTunnelEnabled()) {
            //多通道模式
            if (request != null && request.isQuicRequired() && !configured) {
                // Outer check skips locking once configured; the inner recheck stops two racing
                // threads from both applying the QUIC config. Only a QUIC-required request
                // triggers this.
                synchronized (lock) {
                    if (!configured) {
                        setupService();
                        configured = true;
                    }
                }
            }

            // The request may be null here (from getActiveCount), in which case the log prints an
            // empty url.
            ClusterManager clusterManager = ClusterManager.getInstance();
            final Tunnel tunnel = clusterManager.getTunnelForRequest(request);
            if (tunnel != null) {
                NvLogger.logInfo("开启多通道策略，选择通道 = " + tunnel.getKey() + ", url = " + (request != null ? request.url() : ""));
                return tunnel.getService();
            } else {
                NvLogger.logInfo("开启多通道策略，通道不可用, url = " + (request != null ? request.url() : ""));
                return null;
            }
        } else {
            //quic和tcp单通道模式
            if (request != null && request.isQuicRequired()) {
                // A QUIC-required request gets a QUIC service even when the gates checked below
                // (enabled flag, 64-bit, SDK level, library loaded) fail; the library config is
                // pushed before the service is constructed.
                if (quicService == null) {
                    synchronized (SharkTunnelManager.class) {
                        if (quicService == null) {
                            setupService();
                            quicService = new SharkTunnelService(context, SharkTunnelService.UseType.QUIC);
                            String tag = NVGlobal.TAG;
                        }
                    }
                }
                return quicService;
            }
            // Opportunistic creation for ordinary requests: the QUIC service is built only when
            // all five conditions hold, yet this request still gets the TCP service returned
            // below, so the QUIC one is only prepared for later QUIC-required requests.
            if (quicService == null && NVConfig.getInstance().isQuicEnabled() && NvNetworkUtils.is64Bit()
                    && Build.VERSION.SDK_INT >= NVConfig.getInstance().getQuicMinSdkVersion() && MQuicManager.isQuicLoadedOk()) {
                synchronized (SharkTunnelManager.class) {
                    if (quicService == null) {
                        setupService();
                        quicService = new SharkTunnelService(context, SharkTunnelService.UseType.QUIC);
                        // Pre-connecting opens the QUIC connection now rather than on first use.
                        if (NVConfig.getInstance().isQuicPreConnectEnabled()) {
                            quicService.connect();
                        }
                        String tag = NVGlobal.TAG;
                    }
                }
            }
            // The class monitor is shared by every manager instance, so creation here also
            // serialises with the other instances' QUIC creation.
            if (tcpService == null) {
                synchronized (SharkTunnelManager.class) {
                    if (tcpService == null) {
                        tcpService = new SharkTunnelService(context, SharkTunnelService.UseType.TCP_OLD);
                    }
                }
            }
            return tcpService;
        }
    }

    /**
     * Copies NVConfig values into a fresh MQuicConfig in three groups (transport, congestion,
     * client custom), sets the static MQuicConfig fields, optionally starts the QUIC thread pool,
     * then installs the config and the numbered switches.
     */
    public void setupService() {
        MQuicConfig quicConfig = new MQuicConfig();
        MQuicConfig.TransportConfig transportConfig = quicConfig.getTransportConfig();
        transportConfig.setActive_connection_id_limit_(settings.getActiveConnectionIdLimit());
        transportConfig.setDisable_active_migration_(settings.getDisableActiveMigration());
        transportConfig.setInitial_max_data_(settings.getInitialMaxData());
        transportConfig.setMax_ack_delay_(settings.getMaxAckDelay());
        transportConfig.setMax_idle_timeout_(settings.getMaxIdleTimeout());
        transportConfig.setInitial_max_stream_data_bidi_local_(settings.getInitialMaxStreamDataBidiLocal());
        transportConfig.setInitial_max_streams_bidi_(settings.getInitialMaxStreamsBidi());
        transportConfig.setEnable_0_rtt_(NVConfig.getInstance().getEnable0Rtt());
        transportConfig.setMax_retransmit_duration_(NVConfig.getInstance().getMaxRetransmitDuration());

        MQuicConfig.CongestionConfig congestionConfig = quicConfig.getCongestionConfig();
        congestionConfig.setAck_thresh_(settings.getAckThresh());
        congestionConfig.setCc_algo_(settings.getCcAlgo());
        congestionConfig.setInit_cwnd_(settings.getInitCwnd());
        congestionConfig.setInitial_rtt_(settings.getInitialRtt());
        congestionConfig.setMax_udp_payload_size_(settings.getMaxUdpPayloadSize());
        congestionConfig.setUse_adaptive_reorder_threshold_(settings.getUseAdaptiveReorderThreshold());
        congestionConfig.setUse_app_limit_(settings.getUseAppLimit());
        congestionConfig.setUse_dynamic_switch_cc_algo_(settings.getUseDynamicSwitchCcAlgo());
        congestionConfig.setUse_min_rtt_expire(settings.getUseMinRttExpire());

        MQuicConfig.ClientCustomConfig clientCustomConfig = quicConfig.getClientCustomConfig();
        clientCustomConfig.setMax_write_pkt_cnt_(settings.getMaxWritePktCnt());
        clientCustomConfig.setEnable_jni_opt_(settings.getEnableJniOpt());
        clientCustomConfig.setEnable_report_connect_errno_(settings.getEnableReportConnectErrno());
        clientCustomConfig.setConnect_retry_count_(settings.getConnectRetryCount());
        clientCustomConfig.setConnect_retry_interval_(settings.getConnectRetryInterval());
        clientCustomConfig.setEnable_log_send_errno_(settings.getEnableLogSendErrno());
        clientCustomConfig.setEnable_report_connect_trace_(settings.getEnableReportConnectTrace());
        clientCustomConfig.setEnable_write_log_(settings.getEnableWriteLog());
        clientCustomConfig.setCwnd_init_open_(settings.getCwndInitOpen());
        clientCustomConfig.setPto_ratio_(settings.getPtoRatio());
        clientCustomConfig.setDisable_clear_cid_(settings.getDisableClearCid());
        clientCustomConfig.setServer_abtest_(settings.getServerAbtest());
        clientCustomConfig.setEnable_free_ECC_(settings.getEnableFreeEcc());
        clientCustomConfig.setPsk_interval_(settings.getPskInterval());
        clientCustomConfig.setKeep_alive_interval_(settings.getKeepAliveInterval());
        clientCustomConfig.setSocket_retry_count_(settings.getSocketRetryCount());
        clientCustomConfig.setSocket_retry_errno_(settings.getSocketRetryErrno());
        try {
            // A blank index gives 0; for example "12" parses to 12.
            clientCustomConfig.setAbtest_index_(ImLoadingDefaultStrategy.isEmpty(settings.getAbtestIndex()) ? 0 : Integer.parseInt(settings.getAbtestIndex()));
        } catch (Exception e) {
            // a malformed index leaves the default in place
        }
        // These are static fields, so they apply process-wide rather than only to the config
        // object built above.
        MQuicConfig.switchSocketCb = settings.getSwitchSocketCb();
        MQuicConfig.loopNum = settings.getLoopNum();
        MQuicConfig.quicImplV2Enable = settings.isQuicImplV2Enabled();
        MQuicConfig.quicClientV2Enable = settings.isQuicClientV2Enabled();
        // The thread pool is started only for the V2 implementation, sized by the configured
        // thread count.
        if (settings.isQuicImplV2Enabled()) {
            MQuicManager.initQuicThreadPool(settings.getQuicThreadCount(), false);
        }
        // The config object is installed first, then each numbered switch is set from its matching
        // NVConfig getter.
        MQuicManager.setQuicConfig(quicConfig);
        MQuicManager.setQuicSwitch(2002, settings.getQuicSwitch2002());
        MQuicManager.setQuicSwitch(2003, settings.getQuicSwitch2003());
        MQuicManager.setQuicSwitch(2005, settings.getQuicSwitch2005());
        MQuicManager.setQuicSwitch(2006, settings.getQuicSwitch2006());
        MQuicManager.setQuicSwitch(2007, settings.getQuicSwitch2007());
        MQuicManager.setQuicSwitch(2008, settings.getQuicSwitch2008());
        MQuicManager.setQuicSwitch(2009, settings.getQuicSwitch2009());
        MQuicManager.setQuicSwitch(2120, settings.getQuicSwitch2120());
        MQuicManager.setQuicSwitch(2300, settings.getQuicSwitch2300());
    }

    @Override
    public Observable<HttpResponse2> exec(Request request) {
        SharkTunnelService sharkTunnel = selectService(request);
        if (sharkTunnel == null) {
            // Instead of a null observable, callers get one that emits a response with status code
            // -150.
            return Observable.create(new UnavailableResponseEmitter());
        }
        return sharkTunnel.exec(request);
    }

    public int getActiveCount() {
        // A null request never triggers the multi-tunnel QUIC setup; in single-tunnel mode it
        // yields the TCP service, creating it if needed. With no service the count is 0.
        SharkTunnelService sharkTunnelService = selectService(null);
        if (sharkTunnelService != null) {
            return sharkTunnelService.getActiveCount();
        }
        return 0;
    }
}
