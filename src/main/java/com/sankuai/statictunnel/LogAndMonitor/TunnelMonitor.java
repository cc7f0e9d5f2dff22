/*
 * Sends tunnel metrics through one process-wide monitor built on BaseMonitorService. reportPv
 * forwards to the inherited pv4 with the configured raptor sampling rate, while connect and TLS
 * timings are sampled locally and sent as tagged MetricRecorder values. setConfig must run before
 * any report or shouldSample, because both read config with no null check.
 */
package com.sankuai.statictunnel.LogAndMonitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.monitor.impl.BaseMonitorService;
import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;

import java.util.Collections;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class TunnelMonitor extends BaseMonitorService {

    /**
     * Computed once at class load from the environment id, so a later change to that id is not
     * reflected here.
     */
    public final static String appId = VideoSdkUtils.getEnvId() + "";
    public TunnelConfig config;
    public final Random random;

    public static volatile TunnelMonitor INSTANCE;

    public TunnelMonitor() {
        super(VideoSdkUtils.getAppContext(), VideoSdkUtils.getEnvId());
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        random = new Random();
    }

    /**
     * Double-checked locking on the volatile INSTANCE field creates the monitor once, even when
     * several threads make the first call at the same time.
     */
    public static TunnelMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (TunnelMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TunnelMonitor();
                }
            }
        }
        return INSTANCE;
    }

    public void setConfig(@NonNull TunnelConfig config) {
        Objects.requireNonNull(config);
        this.config = config;
    }

    /**
     * Because nextFloat is uniform in [0,1), this passes with probability
     * metricUploadSamplingRate. With the default 0.1, roughly one call in ten reports; a rate of 0
     * never reports.
     */
    public boolean shouldSample() {
        return random.nextFloat() < config.metricUploadSamplingRate;
    }

    public void reportPv(int statusCode, int bytes, int timeConsume, @NonNull String biz) {
        pv4(0, biz, 0, 0, statusCode, 0, bytes, timeConsume, null, null, config.getRaptorSamplingRate());
    }

    public void reportDownloadConnect(@NonNull String host, String protocol, int statusCode, float value, boolean isIpv6) {
        if (!shouldSample()) {
            return;
        }

        // Each call builds and flushes its own recorder, so nothing is batched across reports.
        final MetricRecorder recorder = new MetricRecorder(VideoSdkUtils.getAppContext(),
                387,
                VideoSdkUtils.getAppSecret());
        recorder.addTags("url_host", host);
        recorder.addTags("protocol", protocol);
        recorder.addTags("app_id", appId);
        recorder.addTags("http_code", "" + statusCode);
        recorder.addTags("ip_protocol", isIpv6 ? "ipv6" : "ipv4");
        recorder.addValues("download_connect_time", Collections.singletonList(value));
        recorder.flush();
    }

    public void reportTlsHandshake(long millisecond, String tlsVer) {
        if (!shouldSample()) {
            return;
        }

        final MetricRecorder recorder = new MetricRecorder(VideoSdkUtils.getAppContext(),
                387,
                VideoSdkUtils.getAppSecret());
        recorder.addTags("app_id", appId);
        recorder.addTags("tls_ver", TextUtils.isEmpty(tlsVer) ? "unknown" : tlsVer);
        recorder.addValues("tls_handshake_time", Collections.singletonList((float) millisecond));
        recorder.flush();
    }

    @Override
    public String getCommand(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            queryStart = url.length();
        }
        int pathStart = url.indexOf("://");
        if (pathStart < 0) {
            pathStart = -3;
        }
        pathStart += 3;
        return url.substring(pathStart, queryStart);
    }

    @Override
    public String getUnionid() {
        return VideoSdkUtils.getAppSecret();
    }
}
