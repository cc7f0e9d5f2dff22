/*
 * Builds one OkHttpClient from a TunnelConfig and runs blocking upload requests on it. configure
 * must run before executeRequest, which reads client unchecked. The client combines a 100 MB disk
 * cache, timeouts and a pool taken from the config, a fresh TunnelEventListener per call, optional
 * recovery interceptors and a TunnelDns resolver. Each Call is stored on its UploadRequest before
 * it executes.
 */
package com.sankuai.statictunnel.Tunnel.OkHttpTunnel;

import android.text.TextUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.httpdns.MultiHttpDns;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.meituan.phoenix.PhoenixInterceptorFactory;
import com.sankuai.statictunnel.LogAndMonitor.TunnelLog;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.common.RequestConfig;
import com.sankuai.statictunnel.upload.UploadRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpTunnelClient {
    public OkHttpClient client;

    public OkHttpTunnelClient() {
        new ConcurrentHashMap<>();
    }

    public void configure(TunnelConfig tunnelConfig) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //监听网络流量变化
        OkHttp3Wrapper.addInterceptorToBuilder(builder);
        // Without an app context, the cache directory is resolved relative to the process working
        // directory.
        File cacheDir = null;
        if (VideoSdkUtils.getAppContext() != null) {
            cacheDir = new File(VideoSdkUtils.getAppContext().getCacheDir(), "static_tunnel_ok_cache");
        } else {
            cacheDir = new File("static_tunnel_ok_cache");
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // 100 * 1024 * 1024 bytes = 104857600, that is 100 MB; the long literal keeps the product
        // in long arithmetic.
        final long cacheSize = 100L * 1024 * 1024;
        builder.cache(new Cache(cacheDir, cacheSize));

        builder.connectTimeout(tunnelConfig.getConnectTimeout(), TunnelConfig.MILLIS_UNIT);
        builder.readTimeout(tunnelConfig.getReadTimeout(), TunnelConfig.MILLIS_UNIT);
        builder.writeTimeout(tunnelConfig.getWriteTimeout(), TunnelConfig.MILLIS_UNIT);
        // The pool keep-alive uses the same millisecond unit as the timeouts, so the default
        // 300000 keeps idle connections for 300 seconds.
        builder.connectionPool(new ConnectionPool(tunnelConfig.getMaxIdleConnections(), tunnelConfig.getKeepAliveDuration(), TunnelConfig.MILLIS_UNIT));
        builder.callTimeout(tunnelConfig.getCallTimeout(), TunnelConfig.MILLIS_UNIT);
        // A new listener is created for each Call, so its timing fields and trace belong to that
        // one call only.
        builder.eventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                Object networkInfo = TunnelEventListener.networkInfo;
                // Metric names carry the bizId suffix only when TextUtils.isEmpty(null) returns true.
                final String bizId = TextUtils.isEmpty(null) ? tunnelConfig.getBizId() : null;
                return new TunnelEventListener( call, bizId );
            }
        });

        if (tunnelConfig.isUseCDNRecovery()) {
            List<String> recoveryKeys = tunnelConfig.getCdnRecoveryKeyList();
            if (recoveryKeys != null && recoveryKeys.size() != 0) {
                // One interceptor is added per recovery key, in list order; an empty or null list
                // adds none.
                for (String ck : recoveryKeys) {
                    Interceptor interceptor = (Interceptor) PhoenixInterceptorFactory.create(ck).build(new ThreadUtils());
                    builder.addInterceptor(interceptor);
                }
            }
        }

        MultiHttpDns.Builder dnsBuilder = new MultiHttpDns.Builder();
        dnsBuilder.setConfig(new TunnelLog.HttpDnsLogger());
        // Lookups go through HTTP DNS or the system resolver according to isUseHttpDNS, and
        // IPv4-first sorting follows isIpv4First.
        TunnelDns tunnelDns = new TunnelDns(tunnelConfig.isUseHttpDNS(), dnsBuilder.build(VideoSdkUtils.getAppContext()), tunnelConfig.isIpv4First());
        builder.dns(tunnelDns);

        this.client = builder.build();
    }

    public Response executeRequest(RequestConfig reqConf, RequestBody requestBody, UploadRequest req) throws IOException {
        Response resp = null;
        OkHttpClient okClient = client;

        Request.Builder okReq = new Request.Builder();
        // Any key other than "POST" (compared case-insensitively), including null, produces a PUT.
        if ( "POST".equalsIgnoreCase(reqConf.key)) {
            okReq = okReq.post(requestBody);
        } else {
            okReq = okReq.put(requestBody);
        }

        okReq = okReq.url(reqConf.name);
        HashMap<String, String> hs = reqConf.params;
        // Every params entry becomes a request header, and addHeader keeps duplicates rather than
        // replacing them; params must be non-null.
        for( String key : hs.keySet() ) {
            String value = hs.get(key);
            okReq.addHeader(key, value);
        }

        Request okRequest = okReq.build();

        Call call = okClient.newCall(okRequest);
        // The Call is stored before execute blocks, so it is already set while the request runs;
        // the caller is responsible for closing the returned Response.
        req.call = call;
        resp = call.execute();

        return resp;
    }
}
