/*
 * Gathers static helpers for Base64, suffix matching, a Base64 context token built from passport
 * values, host lookup and number parsing, plus shared executors for the DNS code. scheduleDelayed
 * and execute each build their executor on first use, preferring a factory registered through the
 * matching setter and otherwise a default pool, so a factory set after that first use is ignored.
 * The instance methods return fixed values and fixed host and image lists.
 */
package com.dianping.nvnetwork.tunnel.tool;

import android.text.TextUtils;
import android.util.Base64;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.util.MiscUtils;
import com.google.gson.Gson;
import com.meituan.android.httpdns.DnsConfig;
import com.meituan.android.httpdns.DnsScheduledTask;
import com.meituan.android.httpdns.DnsThreadConfig;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TunnelHelper {

    public TunnelHelper() {}

    public static String encodeBase64(byte[] binaryData) {
        String retval = null;
        // Base64.DEFAULT wraps long output and ends it with a newline, so the result is not a
        // single-line string.
        retval = Base64.encodeToString(binaryData, Base64.DEFAULT);
        return retval;
    }
    public static byte[] decodeBase64(String s) {
        byte[] retval = null;
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        retval = Base64.decode(s, Base64.DEFAULT);
        return retval;
    }
    /**
     * Returns true at the first element that def ends with; null arguments or an empty collection
     * give false. For example, "a.b.com" with ["x.com", "b.com"] stops on the second element and
     * returns true.
     */
    public static boolean endsWithAny(String def, Collection<String> calls) {

        if (def != null && calls != null) {
            if (calls.size() > 0) {
                Iterator iterator = calls.iterator();

                String call;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    call = (String)iterator.next();
                } while(!def.endsWith(call));

                return true;
            }
        }

        return false;
    }
    /**
     * Puts the context, platform type and platform code under a1, a2 and a3, turns them into JSON
     * with Gson and Base64-encodes it; any exception is logged and yields an empty string.
     */
    public static String buildTkContext(String contextJson) {

        try {
            Map<String, String> params = new HashMap<>();
            params.put("a1", TextUtils.isEmpty(contextJson) ? "" : contextJson);
            params.put("a2", getUserId());
            params.put("a3", getUserToken());
            String jsonString = new Gson().toJson(params);
            Charset utf8 = StandardCharsets.UTF_8;
            // URL_SAFE uses - and _ instead of + and /, and NO_PADDING drops trailing '='; NO_WRAP
            // is not set, so a newline is appended, which trim then removes.
            byte[] contextByte = Base64.encode(jsonString.getBytes(utf8), Base64.URL_SAFE | Base64.NO_PADDING);
            return new String(contextByte, utf8).trim();
        } catch (Exception e) {
            MiscUtils.logPassport("ContextParamUtils.generateTkContextPlain", e.getMessage(), "Exception");
            return "";
        }
    }
    /**
     * Falls back to "4" when the SDK returns no platform code; getUserId does the same for the
     * platform type.
     */
    public static String getUserToken() {
        String token = PassportSdkManager.getInstance().getPlatformCode();
        return TextUtils.isEmpty(token) ? "4" : token;
    }
    public static String getUserId() {
        String token = PassportSdkManager.getInstance().getPlatformType();
        return TextUtils.isEmpty(token) ? "4" : token;
    }
    /**
     * May block on a DNS lookup; an unknown host gives an empty string.
     */
    public static String resolveHostAddress(String HOST_NAME) {
        try {
            return InetAddress.getByName(HOST_NAME).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }
    /**
     * The arguments are only counted: with at least one, DnsConfig.getInstance is called and its
     * result discarded.
     */
    public static void warmUpHttpDns(Object... args) {
        if (args.length == 0) {
            return;
        }
        DnsConfig.getInstance();
    }
    /**
     * Null and unparsable strings both end in a caught exception and give 0.0, so "abc" and "0"
     * return the same value.
     */
    public static float parseFloatOrZero(String str) {
        float parseFloat = 0.0f;
        try {
            parseFloat = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return parseFloat;
    }
    /**
     * 定时任务执行器
     */
    public static ScheduledExecutorService scheduler;
    /**
     * The delay is in seconds; the default is a one-thread pool, so scheduled tasks run one at a
     * time.
     */
    public static void scheduleDelayed(DnsScheduledTask runnable, long delay) {
        //自定义定时器
        if (scheduler == null) {
            //全局注册的定时器生成器
            if (customSchedulerFactory != null) {
                scheduler = customSchedulerFactory.createScheduler();
                System.out.println( "httpdns 使用自定义定时器" );
            }
            if (scheduler == null) {
                scheduler = Executors.newScheduledThreadPool(1);
                System.out.println("httpdns 使用默认定时器" );
            }
        }
        scheduler.schedule(runnable, delay, TimeUnit.SECONDS);

    }
    public static void logUpgrade(String msg) {
        Logan.w(msg, 3, new String[]{"upgrade"});
    }
    public static void logVersionInfo(VersionInfo versionInfo) {
        logUpgrade(versionInfo != null ? versionInfo.toString() : "versionInfo is null");
    }
    public static volatile DnsThreadConfig.SchedulerFactory customSchedulerFactory;
    /**
     * 只保留第一次设置的定时器生成器
     */
    public static void setCustomSchedulerFactory(DnsThreadConfig.SchedulerFactory factory) {
        // A null argument while no factory is set keeps it unset, so a later call can still
        // register one.
        if (customSchedulerFactory == null) {
            customSchedulerFactory = factory;
        }
    }

    public static volatile DnsThreadConfig.ExecutorFactory customExecutorFactory;

    /**
     * 只保留第一次设置的线程池生成器
     */
    public static void setCustomExecutorFactory(DnsThreadConfig.ExecutorFactory factory) {
        if (customExecutorFactory == null) {
            customExecutorFactory = factory;
        }
    }

    /**
     * 线程
     */
    public static ExecutorService customExecutor;
    /**
     * The default is a cached pool, which starts new threads as tasks arrive concurrently.
     */
    public static void execute(Runnable runnable) {
        //自定义线程池
        if (customExecutor == null) {
            //全局注册的线程池生成器
            if (customExecutorFactory != null) {
                customExecutor = customExecutorFactory.createExecutor();
                System.out.println( "httpdns 使用自定义线程池" );
            }
            if (customExecutor == null) {
                customExecutor = Executors.newCachedThreadPool();
                System.out.println("httpdns 使用默认线程池" );
            }
        }
        customExecutor.execute(runnable);
    }
    /**
     * Always 0; getLevel does the same.
     */
    public int getMode(){
        return 0;
    }
    public int getLevel() {
        return 0;
    }
    /**
     * A new array is built on each call, so callers may change it without affecting other callers.
     */
    public String[] getPreloadImageUrls() {
        return new String[]{
                "https://img-ap-hongkong.cdn-app.example/sailorproduct/1102268b191d357a92aa82a9d24f15ca111461.jpg",
                "https://img-ap-hongkong.cdn-app.example/sailorproduct/1a741fd550653e50bdf655c944512b83140782.jpg"
        };
    }
    public String[] getHostList() {
        return new String[]{ "p0.static.example",
                "p1.static.example",
                "fooddelivery.app.example",
                "play.google.com",
                "infra.app.example",
                "cs.app.example",
                "passport.app.example",
                "hlx.app.example",
                "lx0.app.example",
                "img-ap-hongkong-up.app.example"};
    }
    public String[] getSplashImageUrls() {
        return new String[]{
                "https://img-ap-hongkong.cdn-app.example/sailorproduct/a3851944201470eed5357694cb9c6ad7328036.jpg",
                "https://img-ap-hongkong.cdn-app.example/sailorproduct/1102268b191d357a92aa82a9d24f15ca111461.jpg",
                "https://img-ap-hongkong.cdn-app.example/sailorproduct/1a741fd550653e50bdf655c944512b83140782.jpg",
                "https://p0.static.example/ingee/fd3fb24a4f3d0ab479090b8f78dca28c1892.png"
        };
    }

    /**
     * The variant argument is ignored; the object has no state either way.
     */
    public TunnelHelper(int variant) {}
}
