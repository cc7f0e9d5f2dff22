/*
 * Runs one network request as an RxJava source, sending it through a chain of interceptors and
 * then to either a cache executor or a fork executor, and reports metrics and logs once it
 * completes. When subscribed, call copies the original request and starts an InterceptorChain at
 * index 0. Each chain link hands the next link to one interceptor. The last link routes the
 * request by cache type and adds a cache-write step to the result. reportFinish reads the
 * per-request entry in MetricsRegistry (keyed by the original request id), the response field and
 * the current request to build shark, sampling and log reports, then removes that registry entry.
 */
package com.dianping.nvnetwork;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.monitor.SharkMonitor;
import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.monitor.impl.MetricBuilder;
import com.dianping.monitor.impl.SharkReporter;
import com.dianping.networklog.Logan;
import com.dianping.nvlbservice.HttpDnsStorage;
import com.dianping.nvnetwork.cache.CacheExecutor;
import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.fork.RequestRouter;
import com.dianping.nvnetwork.mol.RPCTask;
import com.dianping.nvnetwork.shark.monitor.NetMonitorConfig;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.NetStatusManager;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.nvnetwork.util.DaemonLooperHolder;
import com.dianping.nvnetwork.util.NvLogger;
import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.dianping.nvtunnelkit.utils.NetworkUtils2;
import com.dianping.networklog.ProcessUtils;
import com.meituan.mquic.base.probe.ProbeStatusProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * The task is the OnSubscribe of an Observable, so call runs once per subscription. The mutable
 * fields currentRequest, response, elapsed and diffElapse are shared between the chain's terminal
 * step, reportFinish and code outside this class.
 */
public final class NetworkRequestTask implements Observable.OnSubscribe<HttpResponse2> {
    /**
     * Unseeded generator used only for the net-monitor (dolphin) sampling decision in
     * reportFinish.
     */
    public static final Random random = new Random();
    /**
     * Seeded with the load time; used only for the shark_all_metrics sampling decision in
     * reportFinish.
     */
    public static final Random seededRandom = new Random(System.currentTimeMillis());
    /**
     * Shared log buffer; dumpLogs reads it while holding the list's own lock, so any writer should
     * lock on the same list.
     */
    public static final LinkedList<String> logLines = new LinkedList<>();
    public final Request originalRequest;
    /**
     * Starts as a copy of originalRequest made in call. The chain's terminal step replaces it with
     * the request the interceptors actually produced, so reportFinish reports the final URL,
     * params and retry count.
     */
    public Request currentRequest;
    public final RequestRouter forkExecutor;
    public final CacheExecutor cacheExecutor;
    public List<RxInterceptor> interceptors;
    public final long startTime;
    /**
     * reportFinish dereferences this field at its first statement, so it must be assigned before
     * reportFinish is called.
     */
    public HttpResponse2 response;
    public long elapsed;
    /**
     * Milliseconds from construction to the moment the chain reaches its terminal step. For
     * example, startTime 1000 and terminal step at 1040 give 40, which reportFinish sends as
     * diffElapse in the extend JSON.
     */
    public long diffElapse;
    /**
     * When true, reportFinish skips all metric reporting and only writes the finish/fail log line.
     */
    public final boolean earlyDataAllowed;
    /**
     * True when NVGlobal reports process type 10002 at construction. It adds "bg":1 to the extend
     * JSON and to the A/B payload.
     */
    public final boolean background;

    /**
     * Immutable request/response pair carried as msg.obj for a what==0 message to CacheHandler.
     */
    public static final class RequestResponse {
        public final Request request;
        public final HttpResponse2 response;

        public RequestResponse(Request request, HttpResponse2 response) {
            this.request = request;
            this.response = response;
        }
    }

    /**
     * Bound to the looper from DaemonLooperHolder, so cache callbacks dispatched through it run on
     * that looper's thread, not on the caller's.
     */
    public final CacheHandler handler;

    /**
     * Copies metric values from the request's registry entry into a new FullLinkIntervalModel,
     * attaches it to the given response and logs it at debug level. No values are computed here;
     * each setter receives one getter's raw value.
     */
    public static void reportFullLink(final MetricsRegistry.RequestMetrics metrics, HttpResponse2 result) {
        FullLinkIntervalModel monitor = new FullLinkIntervalModel();
        monitor.setRequestCompressInterval(metrics.getPrepareTime());
        monitor.setRequestEncryptInterval(metrics.getServerTime());
        monitor.setRequestInterval(metrics.getSendDuration());
        monitor.setConnectInterval(metrics.getStartNanos());
        monitor.setTunnelInterval(metrics.getSendStartTime());
        monitor.setStartTimestamp(metrics.getReceiveEndTime());
        monitor.setEndTimestamp(metrics.getPayloadBytes());
        monitor.setInterceptorInterval(metrics.getFinishDuration());
        monitor.setTimeToFirstByteInterval(metrics.getFirstByteWait());
        monitor.setResponseDecompressInterval(metrics.getShardTime());
        monitor.setResponseDecryptInterval(metrics.getConnectTimeRef());
        monitor.setResponseInterval(metrics.getReceiveDuration());
        monitor.setReadInterval(metrics.getFirstByteTime());
        monitor.setCompleteTimestamp(metrics.getReplyTime());
        monitor.setTotalInterval(metrics.getBaseTimeRef());
        monitor.setSharkServerForwardInterval(metrics.getSharkDuration());
        monitor.setIntervalList(metrics.getTimings());
        result.attachFullLink(monitor);
        NvLogger.logDebug("full link monitor data: " + monitor);
    }

    /**
     * Chooses the interceptor list by request mode. Modes 0 and 2 use the given list, and mode 1
     * uses an empty list, so its chain goes straight to the cache/fork routing. It then records
     * the start time, the background flag and the cache handler.
     */
    public NetworkRequestTask(Request request, RequestRouter forkExecutor, CacheExecutor cacheExecutor, ArrayList<RxInterceptor> interceptors, boolean earlyDataAllowed) {
        originalRequest = request;
        this.forkExecutor = forkExecutor;
        this.cacheExecutor = cacheExecutor;
        if (originalRequest.getMode() == 0) {
            String adapter = NVGlobal.defaultTag;
            this.interceptors = interceptors;
        } else if (originalRequest.getMode() == 1) {
            this.interceptors = Collections.emptyList();
        } else if (originalRequest.getMode() == 2) {
            this.interceptors = interceptors;
        }
        this.earlyDataAllowed = earlyDataAllowed;
        this.startTime = System.currentTimeMillis();
        this.background = NVGlobal.getProcessType() == 10002;
        this.handler = new CacheHandler(DaemonLooperHolder.getLooper());

        // Creates or reuses the metrics entry under the request id and marks its start. Chain
        // links rewrite every request to this same id, so later lookups find this entry.
        MetricsRegistry.getOrCreateMetrics(request.getRequestId()).markStart();
    }

    /**
     * Adds the sit, sut, hut and nrt timestamps to the report body, skipping any value that is
     * zero or negative. If put throws, the keys already added stay and only a warning is logged.
     */
    public static void assembleFunnelReportData(JSONObject reportBody, MetricsRegistry.RequestMetrics metrics) {
        try {
            long sitTime = NVGlobal.getSitTime();
            if (sitTime > 0) {
                reportBody.put("sit", sitTime);
            }
            long sutTime = NVConfig.getInstance().getServerUpdateTime();
            if (sutTime > 0) {
                reportBody.put("sut", sutTime);
            }
            long hutTime = HttpDnsStorage.getInstance().getGlobalUpdateTime();
            if (hutTime > 0) {
                reportBody.put("hut", hutTime);
            }
            long mrtTime = metrics.getStartWallTime();
            if (mrtTime > 0) {
                reportBody.put("nrt", mrtTime);
            }
        } catch (Exception e) {
            AppUtils2.logWarn(("assembleFunnelReportData failed: " + e.getMessage()));
        }
    }

    /**
     * Approximates a map's size as the byte length of all keys and values joined, in the platform
     * default charset. For example, {"a":"bc"} gives "abc", which is 3 bytes. A null or empty map
     * gives 0, and a null value adds the 4 bytes of "null".
     */
    public static int byteSizeOf(HashMap<String, String> map) {

        if (map == null || map.size() == 0) {
            return 0;
        }

        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            builder.append(key).append(map.get(key));
        }

        // Iteration order of a HashMap varies, but the total byte count does not depend on it.
        return builder.toString().getBytes().length;
    }

    /**
     * Joins the buffered lines, each prefixed with a newline, under the list lock. An empty buffer
     * yields "".
     */
    public static String dumpLogs() {
        synchronized (logLines) {
            StringBuilder sb = new StringBuilder();
            for (String line : logLines) {
                sb.append("\n").append(line);
            }
            return sb.toString();
        }
    }

    // netStatus.getValue() -> [1-5]
    public static int toNetQuality(int netStatus) {
        // Any value that matches none of the four statuses falls through to 5. This includes the
        // -1 that reportFinish uses for a non-string netStatus extra, unless a status itself has
        // that value.
        if (NetMonitorStatus.GOOD.getValue() == netStatus) {
            return 1;
        } else if (NetMonitorStatus.MODERATE.getValue() == netStatus) {
            return 2;
        } else if (NetMonitorStatus.BAD.getValue() == netStatus) {
            return 3;
        } else if (NetMonitorStatus.OFFLINE.getValue() == netStatus) {
            return 4;
        }
        return 5;
    }

    /**
     * Used as the "tunnel" tag of the dolphin metrics. For example, tunnelType 5 with source 2
     * yields 3, while tunnelType 5 with source 1 stays 5.
     */
    public static int resolveTunnel(int tunnelType, int source) {
        return source == 1 ? tunnelType : 3; //真正成功使用了tunnel 算tunnel的状态 否则算直连
    }

    /**
     * @param source     从tunnel成功返回为1
     * @return 无tunnel -> 0;
     */
    public static int monitorTunnel(int tunnelType, int source) {
        // Maps tunnel type and source to the "tunnel" tag of shark_all_metrics. Type 2 gives 1
        // from the tunnel or 3 otherwise. Type 3 always gives 2. Type 5 gives 4 or 5. Any other
        // type gives 0.
        switch (tunnelType) {
            case 2:
                return (source == 1) ? 1 : 3;
            case 3:     //直连
                return 2;
            case 5:     //Mquic
                return (source == 1) ? 4 : 5;
            default:
                return 0;
        }
    }

    /**
     * Builds the end-to-end timing JSON sent as innerTimeInfo and passes it through
     * NetUtils.buildPayloadChecked with a tag. It returns "" when outside strict mode no tag
     * exists, or when the process is not whitelisted.
     */
    public final String buildAbTestJson(MetricsRegistry.RequestMetrics metrics, String waterFull, String requestId, String cab, int netStatus) {
        String tag = requestId;
        // The tag falls back to cab when requestId is empty. In strict mode, building continues
        // even if both are empty.
        if (!(ImLoadingDefaultStrategy.isNotEmpty(requestId))) {
            tag = cab;
        }
        if (!NetUtils.isStrictMode() && ImLoadingDefaultStrategy.isEmpty(tag)) {
            return "";
        }

        // A null or empty whitelist allows every process. A non-empty one allows only listed
        // process names, unless it contains "*".
        final Set<String> whitelist = NVConfig.getInstance().getWhitelist();
        if (whitelist != null && !whitelist.isEmpty()) {
            if (!whitelist.contains("*")) {
                String process = ProcessUtils.getProcessName(NVGlobal.getContext());
                if (!whitelist.contains(process)) {
                    return "";
                }
            }
        }

        Map<String, Object> root = new LinkedHashMap<>();
        Map<String, Object> rt = new LinkedHashMap<>();
        // Top-level keys hold identifiers, stage, status codes and flags. The nested rt map holds
        // the integer durations, and most of them are narrowed from long with an (int) cast.
        root.put("ab", requestId);
        root.put("cab", cab);
        root.put("st", metrics.getStage());
        root.put("rt", rt);
        root.put("cs", (int) metrics.getStartSinceInit());
        root.put("ts", metrics.getStatusCode());
        root.put("rs", metrics.getResponseCode());
        root.put("cr", metrics.getPriority());
        root.put("uo", metrics.flagged);
        root.put("te", metrics.sendStage);
        root.put("ae", metrics.lastTimestamp);
        root.put("0rtt", metrics.getRetryTimes());
        root.put("ty", "e2e");
        root.put("nq", toNetQuality(netStatus));
        if (background) {
            root.put("bg", 1);
        }
        if (NVGlobal.getProcessType() == 10002) {
            root.put("bgr", 1);
        }
        if (!ProcessUtils.isMainProcess(NVGlobal.getContext())) {
            root.put("sp", ProcessUtils.getProcessName(NVGlobal.getContext()));
        }

        rt.put("qc", (int) metrics.getPrepareTime());
        rt.put("qe", (int) metrics.getServerTime());
        rt.put("qt", (int) metrics.getSendDuration());
        rt.put("sd", (int) metrics.getConnectTimeRef());
        rt.put("sc", (int) metrics.getShardTime());
        rt.put("st", (int) metrics.getReceiveDuration());
        rt.put("ss", metrics.getSharkDuration());
        rt.put("qw", (int) metrics.getProcessDuration());
        rt.put("wc", (int) metrics.getWaitDuration());
        rt.put("ws", (int) metrics.getPayloadBytes());
        rt.put("ts", (int) metrics.getResponseDuration());
        rt.put("atf", (int) (metrics.getFirstByteWait()));
        rt.put("pc", metrics.pendingCount);

        // Each waterfall entry is added to rt as an Integer parsed from its string value. A
        // non-numeric value throws, stops the loop with earlier entries kept, and records a
        // shark_ab_test_exception metric tagged with the exception class.
        if (ImLoadingDefaultStrategy.isNotEmpty(waterFull)) {
            try {
                JSONObject waterFullJson = new JSONObject(waterFull);
                for (Iterator<String> keys = waterFullJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    rt.put(key, Integer.valueOf(waterFullJson.getString(key)));
                }
            } catch (Exception e) {
                MetricRecorder metricRecorder = NVGlobal.getMetricRecorder();
                if (metricRecorder != null) {
                    metricRecorder.addTags("shark_exception", e.getClass().getName());
                    ((MetricRecorder) metricRecorder.addValues("shark_ab_test_exception", new ArrayList<Float>(Collections.nCopies(1, 1.0f)))).flush();
                }
            }
        }
        // sd, sc and st are written again after the waterfall merge, so these metrics win over any
        // waterfall key with the same name.
        rt.put("sd", (int) metrics.getConnectTimeRef());
        rt.put("sc", (int) metrics.getShardTime());
        rt.put("st", (int) metrics.getReceiveDuration());
        rt.put("qi", (int) metrics.getFinishDuration());
        rt.put("st2", (int) metrics.getTotalRecv());

        // root holds rt by reference, so all later rt puts appear in the serialized JSON.
        return NetUtils.buildPayloadChecked(tag, new JSONObject(root).toString());
    }

    /**
     * Each subscription starts from a fresh copy of the original request, so interceptors that
     * change it do not affect a later subscription.
     */
    @Override
    public final void call(Subscriber<? super HttpResponse2> subscriber) {
        // A subscriber that already unsubscribed gets nothing, and no chain or network work
        // starts.
        if (subscriber.isUnsubscribed()) return;
        String adapter = NVGlobal.defaultTag;
        currentRequest = originalRequest.toBuilder().build();
        InterceptorChain chain = new InterceptorChain(0, currentRequest);
        Observable<HttpResponse2> http = chain.proceed2(currentRequest);
        // The two-argument subscribe takes the next and error callbacks. Both receive the
        // downstream subscriber, and the next callback also receives this task.
        http.subscribe(new ConfigCache(this, subscriber), new KeyedHandlerRegistry(subscriber));
    }

    /**
     * Reports a finished request and always logs it. Full reporting runs only when the thread is
     * not interrupted, early data is not allowed and the current request's retry count is above
     * zero. If that block does not run, retryTimes, responseCode and startGap stay 0 in the log
     * line.
     */
    public final void reportFinish(HttpResponse2 result) {
        final Request originalRequest = this.originalRequest;
        int bizCode = response.statusCode();
        int code = bizCode;
        String innerTimeInfo = "";

        int retryTimes = 0;
        int responseCode = 0;
        int startGap = 0;
        // The finally clause removes the metrics entry whenever this block is entered, including
        // the early return for an aborted result and any exception.
        if (!Thread.currentThread().isInterrupted() && !earlyDataAllowed && currentRequest.getRetryCount() > 0) {
            try {
                // An aborted result returns before any report and also skips the log line at the
                // end.
                if (result.isAborted()) {
                    return;
                }
                // The reported code prefers the result's error code, then its status code when
                // that differs from the stored response's code. A resulting 0 becomes -100. For
                // example, bizCode 200 with error code -172 reports -172, and error 0 with status
                // 0 reports -100.
                if (result.getErrorCode() != 0) {
                    code = result.getErrorCode();
                } else if (result.statusCode() != code) {
                    code = result.statusCode();
                }
                if (code == 0) {
                    code = -100;
                }

                int tunnelType = response.tunnelType;
                String ip = response.ip;
                InputStream bodyStream = currentRequest.getBodyStream();
                // The body is reset only when the stream supports mark, so available() counts from
                // the start for such streams. Request bytes are the available count, plus the
                // parameter bytes, plus the URL bytes.
                if (bodyStream != null && bodyStream.markSupported()) bodyStream.reset();
                int reqBytes = (bodyStream != null ? bodyStream.available() : 0) + byteSizeOf(currentRequest.getParams()) + currentRequest.getUrl().getBytes().length;
                int respBytes = (response.result() != null ? response.result().length : 0) + byteSizeOf(response.headers());
                // When the request has no command name, the reporter derives one from the URL.
                String requestName = TextUtils.isEmpty(currentRequest.getCommandName()) ? NVGlobal.getReporter().getCommand(currentRequest.getUrl()) : currentRequest.getCommandName();
                String cab = (String) currentRequest.getExtras().get("cab");
                String abrInfo = "";

                final MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(originalRequest.getRequestId());
                retryTimes = metrics.getRetryTimes();
                responseCode = metrics.getResponseCode();
                startGap = metrics.getStatusCode();

                String extend;
                // Any Throwable while building the extend JSON reduces it to "", and the report
                // still goes out.
                try {
                    JSONObject requestExtra = new JSONObject();
                    requestExtra.put("source", String.valueOf(response.source));
                    requestExtra.put("scoreInfo", response.getScoreInfo());
                    requestExtra.put("diffElapse", diffElapse);
                    String subProcess = ProcessUtils.getProcessName(NVGlobal.getContext());
                    if (!TextUtils.isEmpty(subProcess)) {
                        requestExtra.put("subProcess", subProcess);
                    }
                    if (background) {
                        requestExtra.put("bg", 1);
                    }
                    if (NVGlobal.getProcessType() == 10002) {
                        requestExtra.put("bgr", 1);
                    }
                    requestExtra.put("cid", response.getCid());
                    requestExtra.put("waterFull", response.getWaterFull());

                    if (response.headers() != null) {
                        requestExtra.put("X-CAT-ROOT-ID", response.headers().get("X-CAT-ROOT-ID"));
                        requestExtra.put("M-TraceId", response.headers().get("M-TraceId"));
                    }
                    HashMap<String, Object> jsonFields = currentRequest.getJsonFields();
                    if (jsonFields != null) {
                        Set<Map.Entry<String, Object>> entries = jsonFields.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            String key = entry.getKey();
                            if (key == null) {
                                continue;
                            }
                            requestExtra.put(key, entry.getValue());
                        }
                    }
                    // tunnelName and the funnel timestamps are added only when the cluster is
                    // enabled. The funnel also needs detailed funnel reporting on.
                    if (NVConfig.getInstance().isClusterEnabled()) {
                        requestExtra.put("tunnelName", metrics.getEndpoint());
                        if (NVConfig.getInstance().isDetailedFunnelEnabled()) {
                            assembleFunnelReportData(requestExtra, metrics);
                        }
                    }
                    requestExtra.put("clusterStatus", NVConfig.getInstance().isClusterEnabled());
                    extend = requestExtra.toString();
                } catch (Throwable e) {
                    extend = "";
                }

                int netStatus;
                metrics.logServerCode(code);
                metrics.setStage(response.source);
                String inner = metrics.getLog();
                metrics.parseSharkDuration(response.headers());
                // Without a netStatus extra, the live status from NetStatusManager is used. A
                // string extra is parsed, and a non-numeric string throws into the outer catch,
                // skipping the rest of the reporting. Any other type becomes -1.
                if (!currentRequest.getExtras().containsKey("netStatus")) {
                    netStatus = NetStatusManager.getInstance().getStatus().getValue();
                } else {
                    final Object temp = currentRequest.getExtras().get("netStatus");
                    if (temp instanceof String) {
                        netStatus = Integer.parseInt(String.valueOf(temp));
                    } else {
                        netStatus = -1;
                    }
                }
                metrics.setClockType(response.tunnelType);
                innerTimeInfo = buildAbTestJson(metrics, response.getWaterFull(), metrics.getUnifiedId(), cab, netStatus);

                final boolean isMonitorEnabled = NetMonitorConfig.getInstance().isEnabled();
                SharkMonitor.SharkMetrics sharkMetrics = null;
                // sharkMetrics stays null, and is passed as null, unless both the net monitor and
                // the dolphin switch are enabled.
                if (isMonitorEnabled) {
                    if (NVConfig.getInstance().isDolphinEnabled()) {
                        sharkMetrics = new SharkMonitor.SharkMetrics();
                        sharkMetrics.httpRtt = (int) NetStatusManager.getInstance().getHttpRtt();
                        sharkMetrics.tcpRtt = (int) NetStatusManager.getInstance().getTcpRtt();
                        sharkMetrics.throughput = (int) NetStatusManager.getInstance().getThroughput();
                        sharkMetrics.netQuality = toNetQuality(netStatus);
                    }
                }
                // The full-link model is attached to the result passed in, not to the response
                // field.
                reportFullLink(metrics, result);

                // For tunnel type 2 when the response did not come from the tunnel (source not 1),
                // the request key is removed from RPCTask.
                if (tunnelType == 2
                        && response.source != 1) {
                    RPCTask.removeReq(currentRequest.getReqKey());
                }
                // forceReport is set when the request skipped the tunnel or timing is enabled, and
                // is passed to pvShark.
                boolean forceReport = currentRequest.isSkipTunnel() || NVConfig.getInstance().isTimingEnabled();

                // With tunnel reporting off, empty maps replace the request params and response
                // headers in pvShark.
                boolean report = NVConfig.getInstance().isTunnelReportEnabled();
                HashMap<String, String> params = new HashMap<String, String>();
                SharkReporter reporter = (SharkReporter) NVGlobal.getReporter();
                reporter.pvShark(0L, requestName, 0, tunnelType, response.source, bizCode, code,
                        reqBytes, respBytes, (int) elapsed, ip, extend,
                        currentRequest.getRetryCount(), currentRequest.getUrl(),
                        null, currentRequest.getMethod(), report ? currentRequest.getParams() : params,
                        report ? response.headers() : params, inner, abrInfo,
                        innerTimeInfo, sharkMetrics, forceReport,
                        1);

                if (NVConfig.getInstance().isClusterEnabled()) {
                    NvLogger.logDebug("pvShark report: cmd=" + requestName + " tunnel=" + tunnelType +
                            " source=" + response.source + " bizCode=" + bizCode +
                            " code=" + code + " reqBytes=" + reqBytes + " respBytes=" + respBytes +
                            " elapse=" + elapsed + " ip=" + ip + " url=" + currentRequest.getUrl() +
                            " originalUrl=" + (String) null + " method=" + currentRequest.getMethod() +
                            " inner=" + inner + " innerTimeInfo=" + innerTimeInfo + " extend=" + extend +
                            " tunnelId=" + 1);
                }
                // Samples sampleRate per thousand. nextInt(1000000) lies in 0..999999, and the
                // test passes for values up to sampleRate*1000. For example, rate 5 passes 5001 of
                // 1000000 draws (about 0.5%), and any rate of 1000 or more always passes.
                int sampleRate = NVConfig.getInstance().getSampleRate();
                if (sampleRate > 0 && seededRandom.nextInt(1000000) <= sampleRate * 1000) {
                    MetricRecorder metricRecorder = NVGlobal.getMetricRecorder();
                    if (metricRecorder != null) {
                        // Network types 2 and above are shifted up by one before tagging. For
                        // example, 2 becomes 3, while 0 and 1 stay the same.
                        int networkType = NetworkUtils2.getNetworkType();
                        if (networkType >= 2) {
                            networkType++;
                        }
                        metricRecorder.addTags("appid", String.valueOf(NVGlobal.getAppId()));
                        metricRecorder.addTags("code", String.valueOf(response.statusCode()));
                        metricRecorder.addTags("ip", response.ip == null ? "" : response.ip);
                        metricRecorder.addTags("network", String.valueOf(networkType));
                        metricRecorder.addTags("tunnel", String.valueOf(monitorTunnel(tunnelType, response.source)));
                        ((MetricRecorder) metricRecorder.addValues("shark_all_metrics", new ArrayList<Float>(Collections.nCopies(1, elapsed * 1.0f)))).flush();
                    }
                }
                if (NetMonitorConfig.getInstance().isEnabled()) {
                    final int reportSimpleRate = NetMonitorConfig.getInstance().getReportSimpleRate();
                    // Samples reportSimpleRate percent. For example, 5 passes 50 of 1000 draws,
                    // and 100 or more always passes. The dolphin tcpRtt and throughput values
                    // share one flush.
                    if (reportSimpleRate > 0 && random.nextInt(1000) < reportSimpleRate * 10) {
                        MetricRecorder metricRecorder = NVGlobal.getMetricRecorder();
                        if (metricRecorder != null) {
                            metricRecorder.addTags("code", String.valueOf(response.statusCode()));
                            metricRecorder.addTags("tunnel", String.valueOf(resolveTunnel(tunnelType, response.source)));
                            metricRecorder.addTags("st", String.valueOf(netStatus));
                            MetricBuilder tcpRttValues = metricRecorder.addValues("dolphin_tcpRtt", new ArrayList<Float>(Collections.nCopies(1, (float) NetStatusManager.getInstance().getTcpRtt())));
                            ((MetricRecorder) tcpRttValues.addValues("dolphin_throughput", new ArrayList<Float>(Collections.nCopies(1, (float) NetStatusManager.getInstance().getThroughput())))).flush();
                        }
                    }

                    // The status code goes to QuicTcpRttMonitor whenever the net monitor is
                    // enabled, independent of the sampling above.
                    QuicTcpRttMonitor.getInstance(NVGlobal.getContext()).reportStatusCode(response.statusCode());
                }
                // Error code -172 on tunnel type 5 schedules a probe through ProbeStatusProvider.
                if (code == -172
                        && tunnelType == 5) {
                    ProbeStatusProvider.getInstance(NVGlobal.getContext()).scheduleProbe();
                }
            } catch (Exception e) {
                // reporting is best effort; the log below is still written
            } finally {
                // Removing the entry here means later getOrCreateMetrics calls for this id start a
                // new, empty entry.
                MetricsRegistry.removeMetrics(originalRequest.getRequestId());
            }
        }

        // The success line reports the resolved code together with the counts taken from the
        // metrics. The failure line reports the result's own status code and error instead. Both
        // go to the debug log and to Logan at level 4.
        if (result.isSuccess()) {
            StringBuilder builder = new StringBuilder("Early data finish (")
                    .append(currentRequest.getMethod())
                    .append(',')
                    .append(code)
                    .append(',')
                    .append(elapsed)
                    .append("ms,from:")
                    .append(response.getFrom())
                    .append(",tunnel:")
                    .append(response.getTunnel())
                    .append(",0rtt:")
                    .append(retryTimes);
            builder.append(",0rtts:")
                    .append(responseCode);
            builder.append(",requestStartGap:")
                    .append(startGap);
            builder.append(",id:")
                    .append(currentRequest.getRequestId())
                    .append(",isPostFailOver:")
                    .append(currentRequest.isPostFailOver())
                    .append(",method:")
                    .append(currentRequest.getMethod())
                    .append(",innerTimeInfo:")
                    .append(innerTimeInfo);

            if (currentRequest != null) {
                builder.append(") ").append(currentRequest.getUrl());
            }
            NvLogger.logDebug(builder.toString());
            Logan.w(builder.toString(), 4);
        } else {
            // retryTimes appears twice under the same "0rtt" label in this line.
            StringBuilder builder = new StringBuilder("Early data fail (")
                    .append(currentRequest.getMethod())
                    .append(',')
                    .append(result.statusCode())
                    .append(',')
                    .append(elapsed)
                    .append("ms,tunnel:")
                    .append(response.getTunnel())
                    .append(",error:")
                    .append(result.error())
                    .append(",0rtt:")
                    .append(retryTimes);
            builder.append(",0rtt:")
                    .append(retryTimes);
            builder.append(",innerTimeInfo:")
                    .append(innerTimeInfo);
            if (currentRequest != null) {
                builder.append(") ").append(currentRequest.getUrl());
            }
            NvLogger.logDebug(builder.toString());
            Logan.w(builder.toString(), 4);
        }

        // Tunnel type 3 on the stored response triggers DebugUtils.checkNvGlobal after logging.
        if (response.tunnelType == 3) {
            DebugUtils.checkNvGlobal();
        }
    }

    /**
     * One link of the interceptor chain. A link at index i runs interceptor i with a new link at
     * i+1. The link at index interceptors.size() does the actual cache or fork execution.
     */
    public final class InterceptorChain implements RxInterceptor.Chain {

        public final int index;
        public final Request request;

        /**
         * Counts proceed2 calls on this link. A link is created per step, so the count is per
         * interceptor call.
         */
        public int callCount;

        public InterceptorChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public final Observable<HttpResponse2> proceed2(Request request) {
            // Requests rebuilt by interceptors get the original request id back, so the metrics
            // lookups here and in reportFinish use one registry entry.
            if (!request.getRequestId().equals(originalRequest.getRequestId())) {
                request = request.toBuilder().reqId(originalRequest.getRequestId()).build();
            }

            callCount++;

            // Each interceptor may proceed only once.
            if (index > 0) {
                RxInterceptor previousRxInterceptup = interceptors.get(index - 1);
                // A link at index > 0 is the one handed to interceptor index-1, so a second
                // proceed2 on it names that interceptor in the exception. The index 0 link has no
                // such check.
                if (callCount > 1) {
                    throw new IllegalStateException("network interceptor " + previousRxInterceptup
                            + " must call proceed() exactly once");
                }
            }

            // Call the next interceptor in the chain.
            if (index < interceptors.size()) {
                // The next link carries the request this link received, possibly with its id
                // rewritten.
                final InterceptorChain next = new InterceptorChain(index + 1, request);
                RxInterceptor interceptor = interceptors.get(index);
                // The tracked time covers only building and returning the Observable from
                // intercept, not the network work that happens on subscription. It is recorded
                // under the interceptor's class name.
                long diff = NetUtils.elapsedRealtimeMillis();
                Observable<HttpResponse2> result = interceptor.intercept(next);
                if (NVConfig.getInstance().isIntervalTrackingEnabled()) {
                    final MetricsRegistry.RequestMetrics mts = MetricsRegistry.getOrCreateMetrics(request.getRequestId());
                    mts.addTiming(NetUtils.elapsedRealtimeMillis() - diff, interceptor.getClass().getName());
                }
                // A null Observable from an interceptor fails at once with NullPointerException,
                // not later on subscribe.
                if (result == null) {
                    throw new NullPointerException("network interceptor " + interceptor
                            + " returned null");
                }

                return result;
            }

            // Reached when every interceptor has proceeded. It stores the final request for
            // reportFinish and marks a metrics checkpoint.
            currentRequest = request;
            final MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(request.getRequestId());
            metrics.markCheckpoint();
            diffElapse = System.currentTimeMillis() - startTime;
            // The header is added before routing, so the cache executor sees it for SERVICE
            // requests.
            if (request.getCacheType() == CacheType.SERVICE) {
                request.addHeader("Cache-Support", "true");
            }

            Observable<HttpResponse2> http;
            // The four cache types go through the cache executor and then CacheRouteAction. Every
            // other cache type goes straight to the fork executor and then ForkRouteAction.
            if (request.getCacheType() == CacheType.NORMAL || request.getCacheType() == CacheType.HOURLY ||
                    request.getCacheType() == CacheType.DAILY || request.getCacheType() == CacheType.SERVICE) {
                http = cacheExecutor.exec(request).flatMap(new CacheRouteAction(NetworkRequestTask.this, request));
            } else {
                http = forkExecutor.exec(request).flatMap(new ForkRouteAction(NetworkRequestTask.this, request));
            }

            // Every response emitted on either path is passed to CacheWriteAction before reaching
            // the interceptors.
            return http
                    .doOnNext(new CacheWriteAction(NetworkRequestTask.this, request));
        }

        @Override
        public final Request request() {
            return request;
        }
    }

    /**
     * Dispatches cache work on the daemon looper. For what 0, msg.obj must be a RequestResponse,
     * and for what 1 a Request. Other what values are ignored.
     */
    private final class CacheHandler extends Handler {
        CacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Android's Message.getData creates an empty Bundle when none is set, so it returns
            // non-null.
            final Bundle gzData = msg.getData();
            switch (msg.what) {
                case 0:
                    if (gzData != null) {
                        final RequestResponse object = (RequestResponse) msg.obj;
                        cacheExecutor.handleCacheResponse(object.request, object.response);
                    }
                    break;
                case 1:
                    // The cast assumes the sender put a Request in msg.obj. Any other object
                    // throws ClassCastException on the looper thread.
                    if (gzData != null) {
                        final Request object2 = (Request) msg.obj;
                        cacheExecutor.handleCacheRequest(object2);
                    }
                    break;
            }
        }
    }
}
