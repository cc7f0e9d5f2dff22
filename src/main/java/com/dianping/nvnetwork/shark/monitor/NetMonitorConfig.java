/*
 * Holds network-monitor settings read from an A/B test JSON object. update copies the flags, the
 * minimum sizes, the host lists and the QUIC thresholds into volatile fields, so readers see each
 * value whole. The ping and threshold getters instead read the stored JSON on every call and fall
 * back to fixed defaults. Values in "first|second" strings are split on '|'.
 */
package com.dianping.nvnetwork.shark.monitor;

import android.text.TextUtils;

import com.dianping.nvnetwork.ABTestJsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetMonitorConfig {
    public static final List<Integer> DEFAULT_PORTS = Arrays.asList(80, 443);
    public static volatile NetMonitorConfig instance;
    /**
     * Empty JSONObject until update runs, so every getter that reads it returns its default before
     * then.
     */
    public JSONObject config;
    public volatile boolean enabled;
    public volatile int reportSimpleRate;
    public volatile int minCalTpWinReqSize = 2;
    public volatile int minCalTpWinRevSize = 8000;

    public volatile int tcpRttQuicThresholdFirst = 480;
    public volatile int tcpRttQuicThresholdSecond = 480;
    public volatile int ttfbQuicThresholdFirst = 480;
    public volatile int ttfbQuicThresholdSecond = 480;

    public volatile HashSet<String> apiHostBlackList = new HashSet<>();
    public volatile HashSet<String> confHostList = new HashSet<>();
    public volatile HashSet<String> imgHostList = new HashSet<>();
    public volatile HashSet<String> fileHostList = new HashSet<>();

    public static NetMonitorConfig getInstance() {
        if (instance == null) {
            synchronized (NetMonitorConfig.class) {
                if (instance == null) {
                    instance = new NetMonitorConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Options missing from config fall back to the defaults shown: monitor disabled, sample rate
     * 0, 2 requests and 8000 bytes.
     */
    public final void update(ABTestJsonObject config) {
        this.config = config;
        this.enabled = config.optBoolean("NetMonitor.Enable", false);
        this.reportSimpleRate = this.config.optInt("NetMonitor.ReportSimpleRate", 0);
        this.minCalTpWinReqSize = this.config.optInt("NetMonitor.minCalTPWinReqSize", 2);
        this.minCalTpWinRevSize = this.config.optInt("NetMonitor.minCalTPWinRevSize", 8000);
        // Each list is rebuilt from scratch, so a missing key leaves an empty set rather than the
        // previous hosts.
        this.confHostList = parseHostList(this.config.optJSONArray("NetMonitor.confHostList"));
        this.imgHostList = parseHostList(this.config.optJSONArray("NetMonitor.imgHostList"));
        this.fileHostList = parseHostList(this.config.optJSONArray("NetMonitor.fileHostList"));
        this.apiHostBlackList = parseHostList(this.config.optJSONArray("NetMonitor.apiHostBlackList"));
        // "300|600" sets first to 300 and second to 600; "|600" sets only second; "300" or "300|"
        // splits into one part and changes neither value.
        String tcpRttThreshold = this.config.optString("NetMonitor.tcpRttQuicThreshold");
        if (!TextUtils.isEmpty(tcpRttThreshold)) {
            String[] parts = tcpRttThreshold.split("\\|");
            if (parts.length >= 2) {
                try {
                    if (!TextUtils.isEmpty(parts[0])) {
                        // A part that does not parse as an integer keeps the previous value
                        // instead of failing the whole update.
                        this.tcpRttQuicThresholdFirst = Integer.parseInt(parts[0]);
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (!TextUtils.isEmpty(parts[1])) {
                        this.tcpRttQuicThresholdSecond = Integer.parseInt(parts[1]);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        String ttfbThreshold = this.config.optString("NetMonitor.ttfbQuicThreshold");
        if (!TextUtils.isEmpty(ttfbThreshold)) {
            String[] parts = ttfbThreshold.split("\\|");
            if (parts.length >= 2) {
                try {
                    if (!TextUtils.isEmpty(parts[0])) {
                        this.ttfbQuicThresholdFirst = Integer.parseInt(parts[0]);
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (!TextUtils.isEmpty(parts[1])) {
                        this.ttfbQuicThresholdSecond = Integer.parseInt(parts[1]);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Null input gives an empty set; empty entries are skipped and duplicates collapse.
     */
    public static HashSet<String> parseHostList(JSONArray jsonArray) {
        HashSet<String> hosts = new HashSet<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                String host = jsonArray.optString(i);
                if (!TextUtils.isEmpty(host)) {
                    hosts.add(host);
                }
            }
        }

        return hosts;
    }

    public final void reset(String reason) {
    }

    public final int getTcpRttQuicThresholdFirst() {
        return this.tcpRttQuicThresholdFirst;
    }

    public final int getTcpRttQuicThresholdSecond() {
        return this.tcpRttQuicThresholdSecond;
    }

    public final int getTtfbQuicThresholdFirst() {
        return this.ttfbQuicThresholdFirst;
    }

    public final int getTtfbQuicThresholdSecond() {
        return this.ttfbQuicThresholdSecond;
    }

    public final Set<String> getFileHostList() {
        return this.fileHostList;
    }

    public final Set<String> getImgHostList() {
        return this.imgHostList;
    }

    public final Set<String> getConfHostList() {
        return this.confHostList;
    }

    public final Set<String> getApiHostBlackList() {
        return this.apiHostBlackList;
    }

    public final int getMinCalTpWinReqSize() {
        return this.minCalTpWinReqSize;
    }

    public final int getMinCalTpWinRevSize() {
        return this.minCalTpWinRevSize;
    }

    public final int getReportSimpleRate() {
        return this.reportSimpleRate;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Read from the current config on each call; the default is 60000.
     */
    public final double getPingInterval() {
        return this.config.optDouble("NetMonitor.PingInterval", 60000.0);
    }

    public final double getPingIntervalForWeak() {
        return this.config.optDouble("NetMonitor.PingIntervalForWeak", 10000.0);
    }

    /**
     * Only the first part is used, but the string must still have two parts; otherwise or on a
     * parse error the result is 750.
     */
    public final double getHttpPingTp() {
        String value = this.config.optString("NetMonitor.HttpPingTP", null);
        if (value != null) {
            String[] parts = value.split("\\|");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Double.parseDouble(parts[0]);
                } catch (Exception e) {
                    return 750.0;
                }
            }
        }
        return 750.0;
    }

    public final double getPingTp() {
        String value = this.config.optString("NetMonitor.PingTP", null);
        if (value != null) {
            String[] parts = value.split("\\|");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Double.parseDouble(parts[0]);
                } catch (Exception e) {
                    return 750.0;
                }
            }
        }
        return 750.0;
    }

    /**
     * Second part of "TTFBThresholdTime", e.g. "750|180" gives 180; a missing or bad value also
     * gives 180.
     */
    public final int getTtfbThresholdSecond() {
        String value = this.config.optString("NetMonitor.TTFBThresholdTime", null);
        if (value != null) {
            String[] parts = value.split("\\|");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[1])) {
                try {
                    return Integer.parseInt(parts[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * First part of the same "TTFBThresholdTime" string; the default is 750.
     */
    public final int getTtfbThresholdFirst() {
        String value = this.config.optString("NetMonitor.TTFBThresholdTime", null);
        if (value != null) {
            String[] parts = value.split("\\|");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Integer.parseInt(parts[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * Parsed like the TTFB getters but from "NetMonitor.ThresholdTime": the second part, default
     * 180.
     */
    public final int getThresholdTimeSecond() {
        String value = this.config.optString("NetMonitor.ThresholdTime", null);
        if (value != null) {
            String[] parts = value.split("\\|");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[1])) {
                try {
                    return Integer.parseInt(parts[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * First part of "NetMonitor.ThresholdTime", default 750.
     */
    public final int getThresholdTimeFirst() {
        String value = this.config.optString("NetMonitor.ThresholdTime", null);
        if (value != null) {
            String[] parts = value.split("\\|");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Integer.parseInt(parts[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    public NetMonitorConfig() {
        this.config = new JSONObject();
    }
}
