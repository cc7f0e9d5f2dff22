package com.meituan.android.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvlbservice.LoadBalanceService;
import com.dianping.nvnetwork.tnold.zip.hpack.RemoteConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the DNS server for a host's addresses. The server's address comes from the remote config
 * or the app's set-up; with none set, no lookup is sent and the caller falls back to the system's
 * resolver.
 */
public class HttpDnsCore implements NetStateListener {
    /** The DNS server's IPv4 address. */
    public static volatile String ipv4Address;
    /** What the device can reach: 0 IPv4 only, 1 IPv6 only, 2 both. */
    public static volatile int ipStack;

    public volatile String ipv6Address;
    public final DnsEnvironment environment;
    public final DnsCacheManager cacheManager;
    public final RemoteConfigStore remoteConfigStore;
    public final Object lock = new Object();
    public volatile boolean initializing = true;
    public volatile boolean checking;
    public volatile NetState netState;
    public EnvironmentInfoProvider environmentInfo;
    public final List<MultiFetchRequest> multiFetchRequests = new CopyOnWriteArrayList<>();

    /**
     * A batch lookup that a caller is waiting on.
     */
    public static final class MultiFetchRequest {
        public final List hosts;
        public final LoadBalanceService.Callback callback;

        public MultiFetchRequest(List hosts, LoadBalanceService.Callback callback) {
            this.hosts = hosts;
            this.callback = callback;
        }
    }

    public HttpDnsCore(DnsEnvironment environment, NetState netState, DnsCacheManager cacheManager, RemoteConfigStore remoteConfigStore) {
        this.environment = environment == null ? DnsEnvironment.DEFAULT : environment;
        this.netState = netState;
        this.cacheManager = cacheManager;
        this.remoteConfigStore = remoteConfigStore;
        cacheManager.httpDnsCore = this;
    }

    public void log(String msg) {
        environment.log(msg);
    }

    public static int currentNetworkType() {
        return ipStack;
    }

    public void addMultiFetchRequest(MultiFetchRequest request) {
        multiFetchRequests.add(request);
    }

    /**
     * Asks the server over IPv6 when only IPv6 is reachable, else over IPv4. A foreground lookup
     * waits the config's http timeout, a prefetch its prefetch timeout. Null when no server is
     * set, the request fails, or the answer does not hold the host.
     */
    public DnsRecord resolve(@NonNull String host, boolean foreground, int networkType, DnsEvent event) {
        String server = networkType == 1 ? ipv6Address : ipv4Address;
        if (TextUtils.isEmpty(server)) {
            DnsEvent.addErrorDetail(event, "no dns server");
            DnsEvent.setErrorType(event, "noServer");
            return null;
        }
        DnsConfig config = DnsConfig.getInstance();
        int timeout = foreground ? config.getHttpTimeout() : config.getPrefetchTimeout();
        if (timeout <= 0) {
            timeout = 5000;
        }
        String authority = networkType == 1 && server.indexOf(':') >= 0 ? "[" + server + "]" : server;
        Uri.Builder builder = Uri.parse((config.isUseHttps() ? "https://" : "http://") + authority + "/fetch").buildUpon()
                .appendQueryParameter("dm", host);
        EnvironmentInfoProvider info = environmentInfo;
        if (info != null) {
            builder.appendQueryParameter("appkey", info.getAppKey());
            if (!TextUtils.isEmpty(info.getCityId())) {
                builder.appendQueryParameter("cityid", info.getCityId());
            }
        }
        String url = builder.build().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                DnsEvent.addErrorDetail(event, "http " + code);
                DnsEvent.setErrorType(event, "serverError");
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return DnsResponseParser.parseRecord(out.toString("UTF-8"), host, event);
        } catch (Exception e) {
            DnsEvent.addErrorDetail(event, String.valueOf(e.getMessage()));
            DnsEvent.setErrorType(event, "networkError");
            log("[resolve] " + host + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Answers cached on the old network are dropped when asked.
     */
    @Override
    public void onNetStateChanged(@NonNull NetState newState, boolean shouldClearCache) {
        log("net state " + netState + " -> " + newState);
        netState = newState;
        if (shouldClearCache) {
            cacheManager.clear();
        }
    }
}
