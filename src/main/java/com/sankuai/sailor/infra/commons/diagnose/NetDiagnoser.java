/*
 * Runs network diagnosis on demand and reports the result. triggerDiagnose loads the config
 * (memory, then storage, then a built-in default) and enforces a minimum interval for each trigger
 * type, persisted in CipStorage. A background thread then gathers local network facts and runs DNS
 * ping tasks and HTTP request tasks in parallel on a three-thread pool. The combined JSON is
 * logged, a log upload is scheduled, a metric is reported and the result is toasted. The volatile
 * diagnosing flag lets only one run proceed at a time, and onExceptionTrigger calls
 * triggerDiagnose once enough exception events fall inside a configured time window.
 */
package com.sankuai.sailor.infra.commons.diagnose;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.MLog;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.tnold.secure.ContextHolder;
import com.google.gson.GsonBuilder;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.base.monitor.SLLogType;
import com.dianping.nvnetwork.shark.monitor.NetStatusManager;
import com.sankuai.sailor.baseadapter.diagnose.bean.DiagnoseConfig;
import com.sankuai.sailor.baseadapter.diagnose.bean.DnsResult;
import com.sankuai.sailor.baseadapter.diagnose.bean.ListConfig;
import com.sankuai.sailor.infra.commons.diagnose.bean.Net;
import com.sankuai.sailor.baseadapter.diagnose.bean.ReqResult;
import com.sankuai.sailor.infra.commons.diagnose.task.PingTask;
import com.sankuai.sailor.infra.commons.diagnose.task.ReqTask;
import com.sankuai.sailor.infra.commons.diagnose.util.DnsServerFinder;
import com.sankuai.sailor.infra.commons.utils.NetUtil;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.waimai.mach.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 网络诊断工具，网络异常时 dump network 信息
 *
 */
public final class NetDiagnoser {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees that only one NetDiagnoser is built.
     */
    public static final class SingletonHolder {
        public static final NetDiagnoser INSTANCE = new NetDiagnoser();
    }

    public static NetDiagnoser getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Parsed config cached in memory, written by saveConfig and by loadConfig after a successful
     * read from storage; the default config is never stored here.
     */
    public DiagnoseConfig config;
    /**
     * Volatile because it is set on the calling thread and cleared on the background thread that
     * runs the diagnosis.
     */
    public volatile boolean diagnosing = false;

    /**
     * Oldest-first exception times used by onExceptionTrigger; created on first use.
     */
    public LinkedList<Long> triggerTimestamps;
    /**
     * Shared by every diagnosis, so at most three ping or request tasks run at once; with the
     * default config's 11 DNS hosts, the pings run in about four waves.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final ArrayList pendingTasks = new ArrayList<>();
    /**
     * One storage namespace holds both the raw config JSON and the last-run timestamp for each
     * trigger type.
     */
    public final CipStorage storage = CipStorage.getInstance(ContextHolder.getContext(), "sailor_diagnose");

    private static final String NET_DIAGNOSE_TAG = "SailorNetDiagnose";

    private static final String NET_DIAGNOSE_CONFIG = "key_net_diagnose_config";
    /**
     * Suffixed with the trigger type, so "cmd" and "user" each keep their own last-run time.
     */
    private static final String NET_DIAGNOSE_TIMESTAMP_PREFIX = "key_net_diagnose_timestamp_prefix";

    /**
     * The trigger type that onExceptionTrigger looks up in the config and passes on to
     * triggerDiagnose.
     */
    private static final String TYPE_EXCEPTION = "exception";

    /**
     * Fallback used when nothing parsable is stored: "cmd" and "user" triggers with fc 300
     * seconds, DNS pings with cnt 3 over three host groups (one empty), and two URL groups. It has
     * no "exception" entry, so under this config onExceptionTrigger always returns early.
     */
    private static final String DEFAULT_CONFIG = "{\n" +
            "    \"trigger\": [\n" +
            "        {\n" +
            "            \"type\": \"cmd\",\n" +
            "            \"fc\": 300\n" +
            "        },\n" +
            "        {\n" +
            "            \"type\": \"user\",\n" +
            "            \"fc\": 300\n" +
            "        }\n" +
            "    ],\n" +
            "    \"check\": {\n" +
            "        \"dns\": {\n" +
            "            \"cnt\": 3,\n" +
            "            \"hostList\": [\n" +
            "                {\n" +
            "                    \"type\": \"famous\",\n" +
            "                    \"list\": [\n" +
            "                        \"www.google.com\",\n" +
            "                        \"www.apple.com\",\n" +
            "                        \"www.facebook.com\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                {\n" +
            "                    \"type\": \"keeta\",\n" +
            "                    \"list\": [\n" +
            "                        \"api.shop.example\",\n" +
            "                        \"rider.shop.example\",\n" +
            "                        \"sales.shop.example\",\n" +
            "                        \"store.shop.example\",\n" +
            "                        \"upload.shop.example\",\n" +
            "                        \"cdn.media.example\",\n" +
            "                        \"img.media.example\",\n" +
            "                        \"files.media.example\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                {\n" +
            "                    \"type\": \"competitor\",\n" +
            "                    \"list\": []\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        \"net\": [\n" +
            "            {\n" +
            "                \"type\": \"api\",\n" +
            "                \"list\": [\n" +
            "                    \"https://api.shop.example/api/v1/base/apitest\"\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"img\",\n" +
            "                \"list\": [\n" +
            "                    \"http://img.media.example/sailoricon/4c3d9236a07c0abd6dc325605c1f92812012.png\",\n" +
            "                    \"https://img.media.example/sailoricon/4c3d9236a07c0abd6dc325605c1f92812012.png\",\n" +
            "                    \"https://cdn.media.example/ingee/fd3fb24a4f3d0ab479090b8f78dca28c1892.png\"\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}\n";

    /**
     * 保存并解析诊断配置，解析失败时忽略
     *
     * @param diagnoseConfig config
     */
    public void saveConfig(String diagnoseConfig) {
        try {
            // The raw string is stored before parsing, so text that fails to parse is still
            // persisted, while the in-memory config keeps its previous value.
            storage.setString(NET_DIAGNOSE_CONFIG, diagnoseConfig);
            this.config = GsonUtils.getGson().fromJson(diagnoseConfig, DiagnoseConfig.class);
            MLog.verbose(NET_DIAGNOSE_TAG, "setDiagnoseConfig: " + diagnoseConfig);
        } catch (Exception ignore) {
        }
    }

    @NonNull
    public DiagnoseConfig loadConfig() {
        // Storage is read only while the cache is empty; after one successful parse, later calls
        // return the cached object.
        if (config == null) {
            try {
                String diagnoseConfig = storage.getString(NET_DIAGNOSE_CONFIG, "");
                this.config = GsonUtils.getGson().fromJson(diagnoseConfig, DiagnoseConfig.class);
                MLog.verbose(NET_DIAGNOSE_TAG, "init diagnoseConfig from storage: " + diagnoseConfig);
            } catch (Exception ignore) {
            }
            // The default is parsed fresh on each call and not cached, so the next call tries
            // storage again.
            if (config == null) {
                // 默认配置不缓存
                return GsonUtils.getGson().fromJson(DEFAULT_CONFIG, DiagnoseConfig.class);
            }
        }
        return config;
    }

    /**
     * 按触发类型做频控后，异步执行网络诊断
     *
     * @param context     context
     * @param triggerType trigger
     */
    public void triggerDiagnose(Context context, String triggerType) {
        // Rejects a new request while a run is active, before any config lookup or timestamp
        // update.
        if (diagnosing) {
            MLog.info(NET_DIAGNOSE_TAG, "Diagnosing");
            whenToast("诊断正在进行中");
            return;
        }
        DiagnoseConfig diagnoseConfig = loadConfig();
        // The trigger type must appear in the config's trigger list, and the first matching entry
        // wins.
        if (!TextUtils.isEmpty(triggerType) && null != diagnoseConfig.trigger && !diagnoseConfig.trigger.isEmpty()) {
            DiagnoseConfig.TriggerConfig triggerConfig = null;
            for (DiagnoseConfig.TriggerConfig trigger : diagnoseConfig.trigger) {
                if (null != trigger && triggerType.equals(trigger.type)) {
                    triggerConfig = trigger;
                    break;
                }
            }
            if (null != triggerConfig) {
                String key = NET_DIAGNOSE_TIMESTAMP_PREFIX + triggerType;
                long lastCheckTime = storage.getLong(key, 0L);
                MLog.info(NET_DIAGNOSE_TAG, "" + triggerType + " lastCheckTime: " + lastCheckTime + "; current frequency control: " + triggerConfig.fc);
                // fc is in seconds. With fc 300, a second "cmd" trigger 200000 ms after the stored
                // time fails the test (200000 is not above 300000) and falls through to the
                // frequency message below.
                if (lastCheckTime == 0 || (System.currentTimeMillis() - lastCheckTime) > triggerConfig.fc * 1000) {
                    String key1 = NET_DIAGNOSE_TIMESTAMP_PREFIX + triggerType;
                    // The timestamp is stored before the work starts, so a run that later throws
                    // still counts toward the interval.
                    storage.setLong(System.currentTimeMillis(), key1);
                    diagnosing = true;
                    // 收集相关诊断信息
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            final long t0 = System.currentTimeMillis();
                            // Reloaded on the worker thread, so a saveConfig call in between can
                            // change what is checked here.
                            final DiagnoseConfig diagnoseConfig = loadConfig();
                            // 日志数据结构
                            HashMap<String, Object> diagnoseMap = new HashMap<>();
                            try {
                                diagnoseMap.put("trigger", triggerType);
                                // 基础网络环境
                                final Net base = buildNetInfo(context);
                                diagnoseMap.put("base", base);

                                // DNS 检测
                                if (null != diagnoseConfig.check && null != diagnoseConfig.check.dns && null != diagnoseConfig.check.dns.hostList && !diagnoseConfig.check.dns.hostList.isEmpty() && base.permission && base.connected) {
                                    final ArrayList<Future<DnsResult>> dnsTasks = new ArrayList<>();
                                    final ArrayList<DnsResult> dnsResults = new ArrayList<>();
                                    for (ListConfig hostConfig : diagnoseConfig.check.dns.hostList) {
                                        if (null != hostConfig && null != hostConfig.list && !hostConfig.list.isEmpty()) {
                                            for (String host : hostConfig.list) {
                                                // Each host in every non-empty group becomes one
                                                // task that pings cnt times; empty groups, such as
                                                // the default's third, add nothing.
                                                dnsTasks.add(executor.submit(new PingTask(host, diagnoseConfig.check.dns.cnt)));
                                            }
                                        }
                                    }
                                    // 并行任务阻塞等待完毕
                                    for (Future<DnsResult> dnsFuture : dnsTasks) {
                                        // get() blocks this worker in submission order, so results
                                        // follow the config's host order. A task failure throws
                                        // here and skips the rest of the report, including the
                                        // upload and the metric.
                                        final DnsResult dnsResult = dnsFuture.get();
                                        dnsResults.add(dnsResult);
                                    }
                                    final HashMap<String, Object> dnsMap = new HashMap<>();
                                    dnsMap.put("data", dnsResults);
                                    diagnoseMap.put("dns", dnsMap);
                                }

                                // HTTP 请求
                                if (null != diagnoseConfig.check && null != diagnoseConfig.check.net && !diagnoseConfig.check.net.isEmpty() && base.permission && base.connected) {
                                    final ArrayList<Future<ReqResult>> reqTasks = new ArrayList<>();
                                    final ArrayList<ReqResult> reqResults = new ArrayList<>();
                                    for (ListConfig netConfig : diagnoseConfig.check.net) {
                                        if (null != netConfig && null != netConfig.list && !netConfig.list.isEmpty()) {
                                            for (String url : netConfig.list) {
                                                // Each request carries its group's type, such as
                                                // "api" or "img", so results can be told apart.
                                                reqTasks.add(executor.submit(new ReqTask(netConfig.type, url)));
                                            }
                                        }
                                    }
                                    // 并行任务阻塞等待完毕
                                    for (Future<ReqResult> reqFuture : reqTasks) {
                                        final ReqResult reqResult = reqFuture.get();
                                        reqResults.add(reqResult);
                                    }
                                    final HashMap<String, Object> reqMap = new HashMap<>();
                                    reqMap.put("data", reqResults);
                                    diagnoseMap.put("req", reqMap);
                                }
                                // Special float values such as NaN or Infinity in the results are
                                // written out instead of making Gson throw.
                                final String logContent = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(diagnoseMap);
                                MLog.verbose(NET_DIAGNOSE_TAG, logContent + "\nTotal cost time: " + (System.currentTimeMillis() - t0));
                                // 日志收集
                                SailorErrorReporter.logErrorCode(NetDiagnoser.class, SLLogType.NET_DIAGNOSE, logContent);

                                // 日志上传，延迟 1s 上传
                                ThreadUtils.postDelayed(1000L, new DiagnoseLogUploader());
                                // 统计
                                final HashMap<String, Object> nds = new HashMap<>();
                                nds.put("ndTrigger", triggerType);
                                MonitorReporter.getInstance().report("netDiagnoseStatisticsReporting", 1f, nds);
                                // toast
                                whenToast(logContent);
                            } catch (Exception e) {
                                MLog.error(NET_DIAGNOSE_TAG, e);
                                whenToast(e.getMessage());
                            }
                            // Cleared after both success and caught failure, so the next trigger
                            // can start a run.
                            diagnosing = false;
                        }
                    });
                    return;
                }
            }
        }

        // Reached when the trigger type is empty, has no config entry, or came inside its
        // interval; all three cases log and toast the same frequency message.
        MLog.info(NET_DIAGNOSE_TAG, "trigger diagnose is too frequent: " + triggerType);
        whenToast("触发诊断过于频繁");
    }

    private void whenToast(final String msg) {
        // Always posted to the UI thread because callers include the background diagnosis thread.
        ThreadUtils.runOnUiThread(() -> ToastUtils3.show(ContextHolder.getContext(), msg));
    }

    /**
     * 基础网络环境（本地检测为主）
     *
     * @return base net info
     */
    public static Net buildNetInfo(Context context) {
        final Net base = new Net();
        base.permission = NetUtil.checkInternetPermission(context) == PackageManager.PERMISSION_GRANTED;
        base.connected = NetStatusManager.getInstance().isConnected(context);
        // vpn is true only when NetUtil reports exactly "on".
        base.vpn = "on".equals(NetUtil.getNetworkStatus(context));
        base.operator = NetUtil.getMccMnc(context);
        Object type = NetUtil.getActiveNetworkInfo(context);
        // The network info object is stored as a JSON string, not as a nested object.
        base.type = GsonUtils.getGson().toJson(type);
        base.ip = NetUtil.getLocalIpAddress();
        try {
            // If finding DNS servers throws, base.dns stays unset and the rest of the info is
            // still returned.
            List<String> dns = DnsServerFinder.getDnsServers2(context);
            base.dns = GsonUtils.getGson().toJson(dns);
        } catch (Exception ignore) {
        }
        // No status is known before the first sample.
        NetMonitorStatus netStatus = NetStatusManager.getInstance().getStatus();
        // Stored as the enum ordinal, so reordering NetMonitorStatus changes the reported numbers.
        base.netStatus = (netStatus != null ? netStatus : NetMonitorStatus.UNKNOWN).ordinal();
        base.androidSharkTunnelStatus = NVGlobal.getSharkTunnelStatus();
        return base;
    }

    /**
     * 接口异常触发时调用
     */
    public void onExceptionTrigger(Context context) {
        // 触发配置
        DiagnoseConfig diagnoseConfig = loadConfig();
        List<DiagnoseConfig.TriggerConfig> triggers = diagnoseConfig.trigger;
        if (null == triggers || triggers.isEmpty()) {
            return;
        }
        DiagnoseConfig.TriggerConfig et = null;
        for (DiagnoseConfig.TriggerConfig trigger : triggers) {
            if (null != trigger && TYPE_EXCEPTION.equals(trigger.type)) {
                et = trigger;
                break;
            }
        }
        if (null == et) {
            return;
        }

        // 多次异常触发诊断
        int cnt = et.checkCnt;
        if (triggerTimestamps == null) {
            triggerTimestamps = new LinkedList<>();
        }
        // Drops entries from the head, the oldest ones, whenever more than checkCnt are held,
        // which bounds the list between calls.
        if (triggerTimestamps.size() > cnt) {
            for (int i = 0; i < triggerTimestamps.size() - cnt; i++) {
                triggerTimestamps.poll();
            }
        }

        long current = System.currentTimeMillis();
        MLog.info(NET_DIAGNOSE_TAG, "trigger exception: " + current);
        triggerTimestamps.add(current);

        // With checkCnt 3 and checkTime 60, exceptions at 0 s, 20 s and 50 s give three entries.
        // The head, 0 s, is polled; 50000 < 60000, so a diagnosis is triggered.
        if (triggerTimestamps.size() >= et.checkCnt) {
            // The oldest entry is removed even when the window test fails. With the third
            // exception at 70 s instead, 0 s is dropped and a fourth at 75 s compares against 20
            // s.
            Long first = triggerTimestamps.poll();
            if (first != null) {
                if ((current - first) < et.checkTime * 1000) {
                    // 满足时间后触发
                    MLog.info(NET_DIAGNOSE_TAG, et.checkCnt + " exception trigger diagnostics with an interval of " + (current - first));
                    // This still goes through triggerDiagnose's interval check for the "exception"
                    // entry's fc, so it can be refused.
                    triggerDiagnose(context, TYPE_EXCEPTION);
                    // Clearing restarts the count, so the next diagnosis needs checkCnt new
                    // exceptions.
                    triggerTimestamps.clear();
                }
            }
        }
    }
}
