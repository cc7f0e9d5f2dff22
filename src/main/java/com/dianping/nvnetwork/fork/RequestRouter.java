/*
 * Routes each outgoing request to one of two executors: the plain HTTP service, or the failover
 * service built over HTTP and the tunnel. The executors live in static fields that the first
 * constructor call fills once per process, and getInstance keeps one router. exec adds headers and
 * then asks chooseService, which walks an ordered chain of configuration rules. Those rules cover
 * path and host sets, process kind, body size, HTTPS whitelists and QUIC readiness, and the first
 * rule that matches returns. Most branches that settle on HTTP also report a downgrade code,
 * tagged with the request's exceptionPath.
 */
package com.dianping.nvnetwork.fork;

import android.content.Context;
import android.os.Build;

import com.dianping.nvnetwork.MetricsRegistry;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.cluster.ClusterManager;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.failover.FailoverService;
import com.dianping.nvnetwork.http.HttpExecutor;
import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.NetStatusManager;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.tunnel2.TunnelService;
import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.nvnetwork.util.NvNetworkUtils;
import com.dianping.nvnetwork.util.RequestIdGenerator;
import com.dianping.networklog.ProcessUtils;
import com.meituan.mquic.base.probe.ProbeStatusProvider;
import com.sankuai.meituan.mquic.MQuicManager;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public final class RequestRouter implements HttpExecutor {

    /**
     * Double-checked locking on the volatile instance. Only the first caller's context is used;
     * contexts passed on later calls are ignored.
     */
    public static RequestRouter getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestRouter.class) {
                if (instance == null) {
                    instance = new RequestRouter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Skips chooseService and exec, so no path rules apply and no Content-Type or trace header is
     * added. The numeric type alone picks the executor, and an empty tag goes with any report.
     */
    public static Observable execute(Request request, int type) {
        HttpExecutor service = selectService(type, "");
        DebugUtils.checkNvGlobal();
        return service.exec(request);
    }

    // types 2 and 5 go to the tunnel when it is available, everything else to plain http
    public static HttpExecutor selectService(int type, String tag) {
        // Falls back to httpService when failoverService is null (a non-main process without
        // subprocess tunnel) or the tunnel is disabled. For example, type 3 reports "4" with the
        // tag and returns httpService.
        switch (type) {
            case 2:
            case 5:
                if (failoverService != null && !NVConfig.getInstance().isTunnelDisabled()) {
                    return failoverService;
                }
                DowngradeReporter.report("3", tag);
                break;

            case 3:
                DowngradeReporter.report("4", tag);
                break;

            default:
                DowngradeReporter.report("9", tag);
                break;
        }
        return httpService;
    }

    
    /**
     * Fixed at construction. Non-main processes face extra host and path checks in chooseService.
     */
    public final boolean mainProcess;

    /**
     * The three executors are static and shared by every router instance; the constructor sets
     * each only while it is still null.
     */
    public static RxDefaultHttpService httpService;

    public static TunnelService tunnelService;

    /**
     * Stays null when the tunnel is not allowed in this process; chooseService then always returns
     * httpService.
     */
    public static FailoverService failoverService;

    public static volatile RequestRouter instance;

    /**
     * Calling the constructor again does not replace executors that already exist.
     */
    public RequestRouter(Context context) {
        Context appContext = context.getApplicationContext();
        if (httpService == null) {
            httpService = new RxDefaultHttpService();
        }
        mainProcess = ProcessUtils.isMainProcess(appContext);
        if (tunnelService == null) {
            if (mainProcess || NVConfig.getInstance().isSubProcessTunnelEnabled()) {
                tunnelService = new TunnelService(appContext);
            }
        }
        if (failoverService == null) {
            if (mainProcess || NVConfig.getInstance().isSubProcessTunnelEnabled()) {
                // Created under the same condition as tunnelService just above, so it wraps the
                // tunnel built for this process.
                failoverService = new FailoverService(httpService, tunnelService);
            }
        }
    }

    @Override
    public final Observable<HttpResponse2> exec(Request request) {
        try {
            // The default Content-Type is added only when there is a body. The header check
            // ignores case, so an existing "content-type" is kept as it is.
            if (request.input() != null) {
                boolean exist = false;
                if (request.headers() != null) {
                    for (Map.Entry<String, String> entry : request.headers().entrySet()) {
                        if (entry.getKey().equalsIgnoreCase("Content-Type")) {
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist) {
                    request.addHeaders("Content-Type", "application/x-www-form-urlencoded");
                }
            }
            // Added before routing, so every request carries a fresh trace id whichever executor
            // takes it.
            request.addHeaders("M-SHARK-TRACEID", RequestIdGenerator.getInstance().generateId());
            HttpExecutor service = chooseService(request);
            DebugUtils.checkNvGlobal();
            return service.exec(request);
        } catch (Exception e) {
            // Failures such as a malformed URL or an IOException from the body stream reach the
            // caller as an error Observable, not a thrown exception.
            return Observable.error(e);
        }
    }

    /**
     * Order matters: each rule below returns as soon as it matches. Steps that come before a
     * return still change the request (extras, retry, useHttp flags), whichever executor wins.
     */
    public final HttpExecutor chooseService(Request request) throws Exception {
        // With no tunnel or failover executor, or a request that forces HTTP, no configuration
        // rule is consulted.
        if (tunnelService == null || failoverService == null || request.isForceHttp()) {
            DowngradeReporter.report("4", "*");
            return httpService;
        }
        URL url = new URL(request.url());
        String host = url.getHost();
        String path = url.getPath();

        NVConfig config = NVConfig.getInstance();
        // urlPath, built from host and path, is the key for every path-set lookup below; mock
        // suffixes match on path alone.
        String urlPath = androidx.camera.core.c.a(host, path);
        InputStream is = request.input();

        //异常请求path
        String exceptionPath = null;

        //全局请求配置
        Set<String> whiteSet = config.getReportWhitePaths();
        // A "*" entry tags every report with "*". Otherwise a listed urlPath is the tag, and
        // exceptionPath stays null.
        if (whiteSet != null && whiteSet.size() > 0) {
            if (whiteSet.contains("*")) {
                exceptionPath = "*";
            } else if (whiteSet.contains(urlPath)) {
                exceptionPath = urlPath;
            }
        }

        request.extras().put("abTag", config.getAbTag());
        NetMonitorStatus status = NetStatusManager.getInstance().getStatus();
        request.extras().put("netStatus", "" + status.getValue());
        // available() gives the bytes readable without blocking, used as the body size; with no
        // body the size is 0.
        int size = 0;
        if (is != null) {
            size = is.available();
        }

        // Retry is switched on before any routing decision, so it applies even if the request ends
        // up on HTTP.
        Set<String> needRetrySet = config.getRetryPaths();
        if (needRetrySet != null && needRetrySet.size() > 0) {
            if (needRetrySet.contains(urlPath)) {
                request.enableRetry();
            }
        }
        
        //检查是否为mock请求
        List<String> mockList = config.getMockPathSuffixes();
        // Any configured entry that the URL path ends with sends the request to HTTP.
        if (mockList != null && mockList.size() > 0) {
            for (String prefix: mockList) {
                if (path != null && path.endsWith(prefix)) {
                    DowngradeReporter.report("2", exceptionPath);
                    return httpService;
                }
            }
        }

        if (config.isClusterRouteEnabled() && !ClusterManager.getInstance().hasTunnelForRequest(request)) {
            DowngradeReporter.report("12", exceptionPath);
            return httpService;
        }


        // Listed tunnel paths are chosen before the http/https flags, subprocess checks and
        // blacklists, so those never apply to them. selectService may still fall back to HTTP.
        Set<String> routeSet = config.getTunnelRoutePaths();
        if (routeSet != null && routeSet.size() > 0) {
            if (routeSet.contains(urlPath)) {
                request.markTunnelRoute();
                return selectService(2, exceptionPath);
            }
        }

        Set<String> httpSet = config.getHttpPaths();
        Set<String> httpsSet = config.getHttpsPaths();
        // The HTTPS set is applied second, so a path in both sets ends with useHttp and
        // httpFallback false.
        if (httpSet != null && httpSet.size() > 0 && httpSet.contains(urlPath)) {
            request.setUseHttp(true);
            request.setHttpFallback(true);
        }
        if (httpsSet != null && httpsSet.size() > 0 && httpsSet.contains(urlPath)) {
            request.setUseHttp(false);
            request.setHttpFallback(false);
        }


        //是否支持子进程
        if (!mainProcess) {
            Set<String> includeSet = config.getSubProcessHosts();
            if (includeSet == null) {
                DowngradeReporter.report("4", exceptionPath);
                return httpService;
            }
            if (includeSet.size() <= 0) {
                DowngradeReporter.report("4", exceptionPath);
                return httpService;
            }
            if (!includeSet.contains("*") && !includeSet.contains(host)) {
                DowngradeReporter.report("4", exceptionPath);
                return httpService;
            }
        }
        
        Set<String> blackSet = config.getBlackHosts();
        int routeType = config.getRouteMode();
        // The host and path blacklists are skipped when the route mode is 3.
        if (blackSet != null && routeType != 3) {
            if (blackSet.contains(host)) {
                DowngradeReporter.report("11", exceptionPath);
                return httpService;
            }
        }

        Set<String> blackPathSet = config.getBlackPaths();
        routeType = config.getRouteMode();
        if (blackPathSet != null && routeType != 3) {
            if (blackPathSet.contains(urlPath)) {
                DowngradeReporter.report("5", exceptionPath);
                return httpService;
            }
        }


        Set<String> sharkSet = config.getSharkPaths();
        // A shark path goes to failover unless the route mode is 2. An https URL also needs a
        // whitelist match and an enabled, unblocked HTTPS tunnel.
        if (failoverService != null && !NVConfig.getInstance().isTunnelDisabled()) {
            // route using tunnel
            routeType = config.getRouteMode();
            if (sharkSet != null && routeType != 2) {
                if (sharkSet.contains(urlPath)) {
                    if (NvNetworkUtils.isHttpsUrl(request.url())) {
                        boolean canSwitch = false;
                        NVConfig instance = NVConfig.getInstance();
                        List<String> httpsWhiteList = instance.getHttpsWhiteList();
                        // "*" counts only as the sole entry: ["*"] matches every path, but ["*",
                        // "/a"] matches only "/a".
                        if (httpsWhiteList != null
                                && ((httpsWhiteList.contains(urlPath) || (httpsWhiteList.size() == 1 && httpsWhiteList.contains("*")))
                                && instance.isHttpsTunnelEnabled() && !instance.isHttpsTunnelBlocked())) {
                            canSwitch = true;
                        }
                        if (!canSwitch) {
                            DowngradeReporter.report("6", exceptionPath);
                            return httpService;
                        }
                    }
                    return failoverService;
                }
            }
        }

        //是否走quic
        boolean quicEnable = config.isQuicEnabled();
        boolean is64Bit = false;
        boolean isQuicLoadOk = false;
        boolean isQuicVersionOk = false;

        boolean deviceSupport = false;
        boolean isUdpOk = false;
        boolean netStatusOk = false;

        // Each QUIC readiness flag is written into the extras. The load and version checks run
        // only when QUIC is enabled; otherwise they stay false.
        request.extras().put("quic_enable", quicEnable ? "1" : "0");
        if (quicEnable) {
            isQuicLoadOk = MQuicManager.isQuicLoadedOk();
            request.extras().put("quic_loadStatus", String.valueOf(MQuicManager.soLoadStatus.get()));
            isQuicVersionOk = MQuicManager.isQuicVersionOk();
            request.extras().put("quic_versionOk", isQuicVersionOk ? "1" : "0");
        }
        is64Bit = NvNetworkUtils.is64Bit();
        // Requires a 64-bit runtime and an SDK level at least the configured minimum; either
        // failing rules QUIC out.
        deviceSupport = is64Bit && Build.VERSION.SDK_INT >= config.getQuicMinSdkVersion();
        request.extras().put("quic_deviceSupport", deviceSupport ? "1" : "0");
        isUdpOk = ProbeStatusProvider.getInstance(NVGlobal.context()).isUdpOk();
        request.extras().put("quic_udpOk", isUdpOk ? "1" : "0");
        // The UDP probe result is also kept on this request's metrics entry, found by reqId.
        MetricsRegistry.getOrCreateMetrics(request.reqId()).flagged = isUdpOk;

        boolean enableUdpProbe = ProbeStatusProvider.getInstance(NVGlobal.context()).isEnabled();
        request.extras().put("quic_enableUdpProbe", enableUdpProbe ? "1" : "0");

        boolean enableWithTcpRtt = NVConfig.getInstance().isQuicWithTcpRttEnabled();
        request.extras().put("quic_enableWithTcpRtt", enableWithTcpRtt ? "1" : "0");
        // In RTT mode the host's TCP RTT decides. Otherwise, with bad-net gating on, QUIC needs
        // status BAD; with gating off, netStatusOk is true.
        if (enableWithTcpRtt) {
            netStatusOk = QuicTcpRttMonitor.getInstance(NVGlobal.context()).isRttGood(host);
        } else {
            boolean enableBadNet = NVConfig.getInstance().isQuicBadNetEnabled();
            request.extras().put("quic_enableBadNet", enableBadNet ? "1" : "0");
            netStatusOk = !enableBadNet || status == NetMonitorStatus.BAD;
        }

        // All six conditions must hold; any false one skips both QUIC whitelists and goes on to
        // the size checks.
        if (quicEnable && deviceSupport && isQuicLoadOk && isQuicVersionOk && isUdpOk && netStatusOk) {
            Set<String> quicWhiteSet = config.getQuicWhitePaths();
            Set<String> quicWhiteRegx = config.getQuicWhitePathPrefixes();
            if (config.isQuicLogEnabled()) {
                AppUtils2.logWarn("Start to enter the QUIC channel.");
            }

            boolean found = false;
            // Exact whitelist match or a "*" entry.
            if (quicWhiteSet != null && quicWhiteSet.size() > 0) {
                if (quicWhiteSet.contains(urlPath) || quicWhiteSet.contains("*")) {
                    found =true;
                }
            }
            if (found) {
                // Too large for QUIC ends routing on HTTP at once, without trying the tunnel rules
                // below.
                if (size > config.getQuicMaxBodySize()) {
                    request.extras().put("quic_notUseReason", "size");
                    DowngradeReporter.report("10", exceptionPath);
                    return httpService;
                }
                // A blacklisted path drops through to the prefix whitelist, which checks the same
                // blacklist again.
                if (!isBlacklisted(urlPath)) {
                    request.markQuicRoute();
                    return selectService(5, exceptionPath);
                } else {
                    request.extras().put("quic_notUseReason", "black");
                }
            }

            boolean regxFound = false;
            if (quicWhiteRegx != null && quicWhiteRegx.size() > 0) {
                // Prefix match: the first configured prefix that urlPath starts with ends the
                // scan.
                for (String r: quicWhiteRegx) {
                    if (urlPath.startsWith(r)) {
                        regxFound = true;
                        break;
                    }
                }
            }
            if (regxFound) {
                if (size > config.getQuicMaxBodySize()) {
                    request.extras().put("quic_notUseReason", "size");
                    DowngradeReporter.report("10", exceptionPath);
                    return httpService;
                }
                if (!isBlacklisted(urlPath)) {
                    request.markQuicRoute();
                    return selectService(5, exceptionPath);
                } else {
                    request.extras().put("quic_notUseReason", "black");
                }
            }
            // Any request reaching here has its earlier reason replaced by "white".
            request.extras().put("quic_notUseReason", "white");
            if (config.isQuicLogEnabled()) {
                AppUtils2.logWarn("Failed to enter the QUIC channel.");
            }

        } else {
            if (config.isQuicEnabled() && config.isQuicLogEnabled()) {
                AppUtils2.logWarn("Failed to enter the QUIC channel. The reasons are: is64 " + NvNetworkUtils.is64Bit() + " version " + Build.VERSION.SDK_INT + " " +
                        "isQuicLoadedOk " + MQuicManager.isQuicLoadedOk() +
                        " isQuicVersionOk " + MQuicManager.isQuicVersionOk());
            }
        }

        // Bodies over the normal cap go to HTTP unless the path is in the large-body set and
        // within its own cap. Example: cap 100, large cap 500, listed path: size 300 continues,
        // size 600 reports "1".
        if (size > config.getMaxBodySize()) {
            boolean canDegrade = false;
            Set<String> largeSet = config.getLargeBodyPaths();
            if (largeSet != null && largeSet.size() > 0) {
                if (largeSet.contains(urlPath) && size <= config.getLargeBodyMaxSize()) {
                    canDegrade = true;
                }
            }
            if (!canDegrade) {
                DowngradeReporter.report("1", exceptionPath);
                return httpService;
            }
        }
        
        
        // https URLs end here without consulting selectService. Failover is chosen only with route
        // mode 2, a whitelist match, the tunnel not disabled and the HTTPS tunnel enabled and
        // unblocked. Route mode 4 or an empty whitelist reports "7"; any other miss reports "8".
        if (NvNetworkUtils.isHttpsUrl(request.url())) {
            HttpExecutor service;
            NVConfig instance = NVConfig.getInstance();
            List<String> httpsWhiteList = instance.getHttpsWhiteList();
            int httpsWhiteType = instance.getRouteMode();
            if (httpsWhiteList != null && !httpsWhiteList.isEmpty() && httpsWhiteType != 4) {
                if (!NVConfig.getInstance().isTunnelDisabled() && (httpsWhiteList.contains(urlPath) || (httpsWhiteList.size() == 1 && httpsWhiteList.contains("*")))
                        && httpsWhiteType == 2
                        && instance.isHttpsTunnelEnabled() && !instance.isHttpsTunnelBlocked()) {
                    service = failoverService;
                } else {
                    DowngradeReporter.report("8", exceptionPath);
                    service = httpService;
                }
            } else {
                DowngradeReporter.report("7", exceptionPath);
                service = httpService;
            }
            // A non-main process also needs the path, or "*", in the subprocess tunnel path set to
            // keep the failover service.
            if (!mainProcess) {
                if (service == failoverService) {
                    Set<String> routeList = NVConfig.getInstance().getSubProcessTunnelPaths();
                    if (!routeList.contains("*") && !routeList.contains(urlPath)) {
                        DowngradeReporter.report("9", exceptionPath);
                        service = httpService;
                    }
                }
            }
            return service;
        }

        // Plain-http URLs use the route mode itself as the selectService type, so only modes 2 and
        // 5 can reach the tunnel.
        return selectService(config.getRouteMode(), exceptionPath);
    }

    /**
     * True on an exact QUIC blacklist hit or a matching blacklist prefix; a null set is skipped.
     */
    public static boolean isBlacklisted(String urlPath) {
        Set<String> blackSet = NVConfig.getInstance().getQuicBlackPaths();
        Set<String> blackRegx = NVConfig.getInstance().getQuicBlackPathPrefixes();
        
        if (blackSet != null) {
            if (blackSet.contains(urlPath)) return true;
        }

        if (blackRegx != null) {
            for (String r: blackRegx) {
                if (urlPath.startsWith(r)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -10000 when this process built no tunnel service.
     */
    public static int getTunnelState() {
        TunnelService service = tunnelService;
        if (service != null) {
            return service.getState();
        }
        return -10000;
    }
}
