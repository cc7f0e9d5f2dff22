package com.dianping.nvnetwork;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network library's switches and tuning values, read from the shark config JSON (the compass's
 * bizConfig): each getter reads the key of its name without the get/is prefix, with a default when
 * the key is absent. The tunnel stays disabled until a config enables it; when that switch changes
 * the tunnel switch listeners are told, through {@link DelaySwitchHelper}.
 */
public final class NVConfig {
    private static final NVConfig INSTANCE = new NVConfig();

    private volatile JSONObject config = new JSONObject();
    private volatile boolean compassDirty;
    private volatile long serverUpdateTime;
    private volatile boolean debug;
    private final CopyOnWriteArrayList<TunnelSwitchListener> switchListeners = new CopyOnWriteArrayList<>();

    /**
     * What a failed stream gives in place of its error (VodVideoViewWrapper's call); null unless
     * set.
     */
    public volatile Object errorFallback;

    public static NVConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the config; null clears it. Listeners hear of a change of the tunnel switch.
     */
    public void update(JSONObject json) {
        boolean wasDisabled = isTunnelDisabled();
        config = json == null ? new JSONObject() : json;
        serverUpdateTime = System.currentTimeMillis();
        boolean disabled = isTunnelDisabled();
        if (disabled != wasDisabled && !switchListeners.isEmpty()) {
            DelaySwitchHelper.schedule(new ArrayList<Object>(switchListeners), disabled);
        }
    }

    public boolean isCompassDirty() {
        return compassDirty;
    }

    public void setCompassDirty(boolean dirty) {
        compassDirty = dirty;
    }

    /**
     * When the config last changed, in milliseconds; 0 before any.
     */
    public long getServerUpdateTime() {
        return serverUpdateTime;
    }

    public boolean isTunnelDisabled() {
        return config.optBoolean("tunnelDisabled", true);
    }

    public long getSwitchDelayMillis() {
        return config.optLong("switchDelayMillis", 0L);
    }

    /**
     * A new id for a request's metrics.
     */
    public String getUnifiedId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads the debug switch: on when the config says so or logcat's nvnetwork tag is at DEBUG.
     */
    public void prepareLog() {
        debug = config.optBoolean("debug", false) || Log.isLoggable("nvnetwork", Log.DEBUG);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean useFixedNetType() {
        return config.optBoolean("useFixedNetType", false);
    }

    public Set<String> getReportWhitePaths() {
        return stringSet("reportWhitePaths");
    }

    public Set<String> getRetryPaths() {
        return stringSet("retryPaths");
    }

    public Set<String> getTunnelRoutePaths() {
        return stringSet("tunnelRoutePaths");
    }

    public Set<String> getHttpPaths() {
        return stringSet("httpPaths");
    }

    public Set<String> getHttpsPaths() {
        return stringSet("httpsPaths");
    }

    public Set<String> getSubProcessHosts() {
        return stringSet("subProcessHosts");
    }

    public Set<String> getBlackHosts() {
        return stringSet("blackHosts");
    }

    public Set<String> getBlackPaths() {
        return stringSet("blackPaths");
    }

    public Set<String> getSharkPaths() {
        return stringSet("sharkPaths");
    }

    public Set<String> getQuicWhitePaths() {
        return stringSet("quicWhitePaths");
    }

    public Set<String> getQuicWhitePathPrefixes() {
        return stringSet("quicWhitePathPrefixes");
    }

    public Set<String> getLargeBodyPaths() {
        return stringSet("largeBodyPaths");
    }

    public Set<String> getSubProcessTunnelPaths() {
        return stringSet("subProcessTunnelPaths");
    }

    public Set<String> getQuicBlackPaths() {
        return stringSet("quicBlackPaths");
    }

    public Set<String> getQuicBlackPathPrefixes() {
        return stringSet("quicBlackPathPrefixes");
    }

    public Set<String> getWhitelist() {
        return stringSet("whitelist");
    }

    public List<String> getMockPathSuffixes() {
        return stringList("mockPathSuffixes");
    }

    public List<String> getHttpsWhiteList() {
        return stringList("httpsWhiteList");
    }

    public int getRouteMode() {
        return config.optInt("routeMode", 0);
    }

    public int getQuicMinSdkVersion() {
        return config.optInt("quicMinSdkVersion", 28);
    }

    public int getQuicMaxBodySize() {
        return config.optInt("quicMaxBodySize", 65536);
    }

    public int getMaxBodySize() {
        return config.optInt("maxBodySize", 1048576);
    }

    public int getLargeBodyMaxSize() {
        return config.optInt("largeBodyMaxSize", 8388608);
    }

    public int getFetchAppId() {
        return config.optInt("fetchAppId", 0);
    }

    public int getSampleRate() {
        return config.optInt("sampleRate", 0);
    }

    public int getSpeedUnit() {
        return config.optInt("speedUnit", 16384);
    }

    public int getZeroRttReportLevel() {
        return config.optInt("zeroRttReportLevel", 0);
    }

    public int getActiveConnectionIdLimit() {
        return config.optInt("activeConnectionIdLimit", 2);
    }

    public int getInitialMaxData() {
        return config.optInt("initialMaxData", 0);
    }

    public int getMaxAckDelay() {
        return config.optInt("maxAckDelay", 0);
    }

    public int getMaxIdleTimeout() {
        return config.optInt("maxIdleTimeout", 0);
    }

    public int getInitialMaxStreamDataBidiLocal() {
        return config.optInt("initialMaxStreamDataBidiLocal", 0);
    }

    public int getInitialMaxStreamsBidi() {
        return config.optInt("initialMaxStreamsBidi", 0);
    }

    public int getMaxRetransmitDuration() {
        return config.optInt("maxRetransmitDuration", 0);
    }

    public int getAckThresh() {
        return config.optInt("ackThresh", 0);
    }

    public int getCcAlgo() {
        return config.optInt("ccAlgo", 0);
    }

    public int getInitCwnd() {
        return config.optInt("initCwnd", 0);
    }

    public int getInitialRtt() {
        return config.optInt("initialRtt", 0);
    }

    public int getMaxUdpPayloadSize() {
        return config.optInt("maxUdpPayloadSize", 0);
    }

    public int getMaxWritePktCnt() {
        return config.optInt("maxWritePktCnt", 0);
    }

    public int getConnectRetryCount() {
        return config.optInt("connectRetryCount", 0);
    }

    public int getConnectRetryInterval() {
        return config.optInt("connectRetryInterval", 0);
    }

    public int getPtoRatio() {
        return config.optInt("ptoRatio", 0);
    }

    public int getServerAbtest() {
        return config.optInt("serverAbtest", 0);
    }

    public int getPskInterval() {
        return config.optInt("pskInterval", 0);
    }

    public int getKeepAliveInterval() {
        return config.optInt("keepAliveInterval", 0);
    }

    public int getSocketRetryCount() {
        return config.optInt("socketRetryCount", 0);
    }

    public int getSocketRetryErrno() {
        return config.optInt("socketRetryErrno", 0);
    }

    public int getLoopNum() {
        return config.optInt("loopNum", 0);
    }

    public int getQuicThreadCount() {
        return config.optInt("quicThreadCount", 1);
    }

    public boolean getDisableActiveMigration() {
        return config.optBoolean("disableActiveMigration", false);
    }

    public boolean getEnable0Rtt() {
        return config.optBoolean("enable0Rtt", false);
    }

    public boolean getUseAdaptiveReorderThreshold() {
        return config.optBoolean("useAdaptiveReorderThreshold", false);
    }

    public boolean getUseAppLimit() {
        return config.optBoolean("useAppLimit", false);
    }

    public boolean getUseDynamicSwitchCcAlgo() {
        return config.optBoolean("useDynamicSwitchCcAlgo", false);
    }

    public boolean getUseMinRttExpire() {
        return config.optBoolean("useMinRttExpire", false);
    }

    public boolean getEnableJniOpt() {
        return config.optBoolean("enableJniOpt", false);
    }

    public boolean getEnableReportConnectErrno() {
        return config.optBoolean("enableReportConnectErrno", false);
    }

    public boolean getEnableLogSendErrno() {
        return config.optBoolean("enableLogSendErrno", false);
    }

    public boolean getEnableReportConnectTrace() {
        return config.optBoolean("enableReportConnectTrace", false);
    }

    public boolean getEnableWriteLog() {
        return config.optBoolean("enableWriteLog", false);
    }

    public boolean getCwndInitOpen() {
        return config.optBoolean("cwndInitOpen", false);
    }

    public boolean getDisableClearCid() {
        return config.optBoolean("disableClearCid", false);
    }

    public boolean getEnableFreeEcc() {
        return config.optBoolean("enableFreeEcc", false);
    }

    public boolean getSwitchSocketCb() {
        return config.optBoolean("switchSocketCb", false);
    }

    public int getQuicSwitch2002() {
        return config.optInt("quicSwitch2002", 0);
    }

    public int getQuicSwitch2003() {
        return config.optInt("quicSwitch2003", 0);
    }

    public int getQuicSwitch2005() {
        return config.optInt("quicSwitch2005", 0);
    }

    public int getQuicSwitch2006() {
        return config.optInt("quicSwitch2006", 0);
    }

    public int getQuicSwitch2007() {
        return config.optInt("quicSwitch2007", 0);
    }

    public int getQuicSwitch2008() {
        return config.optInt("quicSwitch2008", 0);
    }

    public int getQuicSwitch2009() {
        return config.optInt("quicSwitch2009", 0);
    }

    public int getQuicSwitch2120() {
        return config.optInt("quicSwitch2120", 0);
    }

    public int getQuicSwitch2300() {
        return config.optInt("quicSwitch2300", 0);
    }

    public boolean isClusterRouteEnabled() {
        return config.optBoolean("clusterRouteEnabled", false);
    }

    public boolean isHttpsTunnelBlocked() {
        return config.optBoolean("httpsTunnelBlocked", false);
    }

    public boolean isHttpsTunnelEnabled() {
        return config.optBoolean("httpsTunnelEnabled", false);
    }

    public boolean isMultiTunnelEnabled() {
        return config.optBoolean("multiTunnelEnabled", false);
    }

    public boolean isQuicClientV2Enabled() {
        return config.optBoolean("quicClientV2Enabled", false);
    }

    public boolean isQuicEnabled() {
        return config.optBoolean("quicEnabled", false);
    }

    public boolean isQuicImplV2Enabled() {
        return config.optBoolean("quicImplV2Enabled", false);
    }

    public boolean isQuicLogEnabled() {
        return config.optBoolean("quicLogEnabled", false);
    }

    public boolean isClusterEnabled() {
        return config.optBoolean("clusterEnabled", false);
    }

    public boolean isClusterHttpDnsEnabled() {
        return config.optBoolean("clusterHttpDnsEnabled", false);
    }

    public boolean isDelaySwitchDisabled() {
        return config.optBoolean("delaySwitchDisabled", false);
    }

    public boolean isDetailedFunnelEnabled() {
        return config.optBoolean("detailedFunnelEnabled", false);
    }

    public boolean isDolphinEnabled() {
        return config.optBoolean("dolphinEnabled", false);
    }

    public boolean isIntervalTrackingEnabled() {
        return config.optBoolean("intervalTrackingEnabled", false);
    }

    public boolean isMonitorEnabled() {
        return config.optBoolean("monitorEnabled", false);
    }

    public boolean isPrepareDrainEnabled() {
        return config.optBoolean("prepareDrainEnabled", false);
    }

    public boolean isProbeIpUpdateEnabled() {
        return config.optBoolean("probeIpUpdateEnabled", false);
    }

    public boolean isRefreshOnForeground() {
        return config.optBoolean("refreshOnForeground", false);
    }

    public boolean isQuicPreConnectEnabled() {
        return config.optBoolean("quicPreConnectEnabled", false);
    }

    public boolean isQuicBadNetEnabled() {
        return config.optBoolean("quicEnableBadNet", false);
    }

    public boolean isQuicWithTcpRttEnabled() {
        return config.optBoolean("quicWithTcpRttEnabled", false);
    }

    public boolean isQuicZeroRttEnabled() {
        return config.optBoolean("quicZeroRttEnabled", false);
    }

    public boolean isReadyReportEnabled() {
        return config.optBoolean("readyReportEnabled", false);
    }

    public boolean isSubProcessTunnelEnabled() {
        return config.optBoolean("subProcessTunnelEnabled", false);
    }

    public boolean isTimingEnabled() {
        return config.optBoolean("timingEnabled", false);
    }

    public boolean isTunnelReportEnabled() {
        return config.optBoolean("tunnelReportEnabled", false);
    }

    public boolean isZeroRttReportEnabled() {
        return config.optBoolean("zeroRttReportEnabled", false);
    }

    public String getAbTag() {
        return config.optString("abTag", "");
    }

    public String getAppKey() {
        return config.optString("appKey", "");
    }

    public String getAbtestIndex() {
        return config.optString("abtestIndex", "");
    }

    private Set<String> stringSet(String name) {
        return new HashSet<>(stringList(name));
    }

    private List<String> stringList(String name) {
        JSONArray array = config.optJSONArray(name);
        if (array == null) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i, null);
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Told when the tunnel is switched off (true) or on (false).
     */
    public interface TunnelSwitchListener {
        void onTunnelSwitchChanged(boolean closeTunnel);
    }
}
