package com.meituan.metrics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.laggy.anr.AnrInfoProvider;
import com.meituan.metrics.lifecycle.MetricsActivityLifecycleManager;
import com.meituan.metrics.model.AbstractEvent;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.metrics.traffic.MetricsTrafficManager;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.common.utils.NetWorkUtils;

import org.json.JSONException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The metrics SDK: the app's config and context, the launch speed meter (steps from the process
 * start, reported once with the launch type), ANR info providers, crashes and custom traffic,
 * all sent to the metrics log.
 */
public final class Metrics {
    public static volatile boolean debug;

    private static final Metrics INSTANCE = new Metrics();
    private static final Environment ENVIRONMENT = new Environment();

    private volatile Context context;
    private volatile MetricsConfig appConfig = new MetricsConfig() {
    };
    private final MetricsSpeedMeterTask launchTask =
            MetricsSpeedMeterTask.createCustomSpeedMeterTask("launch", TimeUtil.processStartElapsedTimeMillis());
    private volatile String launchType = "";
    private volatile boolean launchFirst;
    private volatile boolean launchAdvert;
    private final List<AnrInfoProvider> anrInfoProviders = new CopyOnWriteArrayList<>();
    private final InterceptorChain interceptorChain = new InterceptorChain("metrics");
    private final InterceptorChain rcfInterceptorChain = new InterceptorChain("metrics-rcf");

    /** Why and when the process ended last time. */
    public static class ProcessExitInfo {
        public String type;
        public String lastPage;
        public String guid;
        public long exitTime;
        public String detail;
    }

    /** Told when the last exit's info has been read. */
    public interface ProcessExitInfoPreparedCallback {
        void onFinish();
    }

    /** Passes events on their way: a new event is noted, a finished one is reported. */
    public static final class InterceptorChain {
        private final String channel;

        InterceptorChain(String channel) {
            this.channel = channel;
        }

        public void onNewEvent(AbstractEvent event) {
            if (debug && event != null) {
                Log.d("Metrics", channel + " new " + event.getEventType());
            }
        }

        public void onReportEvent(AbstractEvent event) {
            if (event == null || !event.isValid()) {
                return;
            }
            try {
                Babel.log(channel, event.toJson().toString(), null);
            } catch (JSONException e) {
                Log.w("Metrics", "event not written", e);
            }
        }
    }

    private Metrics() {
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public static Environment getEnvironment() {
        return ENVIRONMENT;
    }

    public Metrics init(Application application, MetricsConfig config) {
        this.context = application;
        if (config != null) {
            this.appConfig = config;
        }
        // From now on the activities are followed: the resumed one is what error reports name.
        AppBus.getInstance().register(MetricsActivityLifecycleManager.getInstance());
        return this;
    }

    public Context getContext() {
        return context;
    }

    public MetricsConfig getAppConfig() {
        return appConfig;
    }

    public InterceptorChain getInterceptorChain() {
        return interceptorChain;
    }

    public InterceptorChain getMetricsRcfInterceptorChain() {
        return rcfInterceptorChain;
    }

    public Metrics recordLaunchStep(String step) {
        launchTask.recordStep(step);
        return this;
    }

    public MetricsSpeedMeterTask getLaunchTask() {
        return launchTask;
    }

    public String getLaunchType() {
        return launchType;
    }

    /** The launch is not timed: another app's activity was on top when the process started. */
    public void disableLaunchSpeedMeter() {
        launchTask.disable();
    }

    /** "cold" or "hot". */
    public void launchType(String type) {
        launchType = type;
    }

    public void launchIfFirst(boolean first) {
        launchFirst = first;
    }

    public void launchIfAdvert(boolean advert) {
        launchAdvert = advert;
    }

    public void reportLaunchSteps(Map<String, ?> tags) {
        Map<String, Object> all = new HashMap<>();
        if (tags != null) {
            all.putAll(tags);
        }
        all.put("launchType", launchType);
        all.put("first", launchFirst);
        all.put("advert", launchAdvert);
        launchTask.report(all);
    }

    public void registerAnrInfoProvider(AnrInfoProvider provider) {
        if (provider != null) {
            anrInfoProviders.add(provider);
        }
    }

    public void interceptCustomTraffic(TrafficRecord record) {
        if (record != null) {
            Babel.log("metrics-traffic", record.toString(), record.extraMap);
            MetricsTrafficManager.getInstance().onTrafficIntercepted(record, NetWorkUtils.getNetworkType(context));
        }
    }

    /** Keeps a caught crash: its stack, its type and the guid of the report it belongs to. */
    public static void storeCrash(Throwable t, int type, String guid, boolean fatal) {
        if (t == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        Map<String, Object> optional = new HashMap<>();
        optional.put("type", type);
        optional.put("guid", guid);
        optional.put("fatal", fatal);
        Babel.logRT("metrics-crash", sw.toString(), optional);
    }
}
