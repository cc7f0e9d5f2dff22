/*
 * Singleton that turns app intent changes and manual calls into scene changes on
 * StateChangeMonitor, and sends sampled background-termination reports to Babel. init stores a
 * Callback that supplies switches and config, and creates a single-thread scheduler. start must
 * follow init. Only when the callback enables it, on Android R or later and in the main process,
 * does start load the component-to-scene map, subscribe to MetricsRuntime intent changes and set
 * isStart. scheduleReport draws a sample and, if the report is chosen, logs the JSON one second
 * later on the scheduler.
 */
package com.meituan.metrics;

import android.content.ComponentName;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import androidx.camera.camera2.internal.s0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.common.BgExceptionManager;
import com.meituan.metrics.common.StateChangeMonitor;
import com.meituan.metrics.common.StateKey;
import com.meituan.metrics.common.StateManager;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.ProcessUtils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BgExceptionReporter {
    private static final BgExceptionReporter instance = new BgExceptionReporter();
    private static final String TAG = "Metrics.BgExp";
    /**
     * Set by init. Until then start, needReport and loadConfigJson return early, while threshold
     * and getPageListSaveNum call it directly.
     */
    private Callback callback;
    /**
     * Created in init and used by scheduleReport, so init must run before any report is scheduled.
     */
    private ScheduledExecutorService executorService;
    private static final String BABEL_REPORT_TAG = "backgroud_termination_exception";
    /**
     * Maps the keys built in handleExceptionActivity to scene names; it is filled by start.
     */
    private JSONObject bg_exception_activity_map;
    /**
     * Gates enterScene and exitScene; it becomes true only at the end of a start that passed every
     * check.
     */
    private boolean isStart = false;

    public interface Callback {
        boolean enable();

        int sample();

        int threshold();

        JSONObject loadConfigJson();

        int pageListSaveNum();

        JSONObject bgExceptionActivityMap();
    }

    public interface ReportCallback {
        void beforeReport(JSONObject jsonObject);
    }

    private BgExceptionReporter() {
    }

    private void handleExceptionActivity(MetricsRuntime.IntentState state) {
        if (state == MetricsRuntime.IntentState.UNKNOWN) {
            return;
        }

        Intent intent = MetricsRuntime.instance().getIntent();
        if (intent == null) {
            return;
        }

        ComponentName component = intent.getComponent();
        String fullComponentName = null;
        if (component != null) {
            fullComponentName = component.flattenToString();
            if ("com.tencent.mm/com.tencent.mm.plugin.base.stub.WXEntryActivity".equals(fullComponentName)) {
                BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    Object command = bundle.get("_wxapi_command_type");
                    if (command != null) {
                        fullComponentName += "_" + String.valueOf((int) command);
                    } else {
                        // 有 extras 但没有命令类型时不处理
                        fullComponentName = null;
                    }
                }
            }
        } else {
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                int schemeIndex = dataString.indexOf("://");
                if (schemeIndex != -1) {
                    // Moves the search start past "://" so the next "/" found ends the host rather
                    // than belonging to the separator; with no such slash the whole string is
                    // kept.
                    schemeIndex = schemeIndex + "://".length();
                    int domainIndex = dataString.indexOf("/", schemeIndex);
                    if (domainIndex != -1) {
                        dataString = dataString.substring(0, domainIndex + 1);
                    }
                }
                fullComponentName = dataString;
            }
        }

        // Also covers a key nulled above and an intent that has neither a component nor a data
        // string.
        if (TextUtils.isEmpty(fullComponentName)) {
            return;
        }

        XLog.df(TAG, "fullComponentName：%s", fullComponentName);
        if (bg_exception_activity_map != null && bg_exception_activity_map.has(fullComponentName)) {
            try {
                String scene = bg_exception_activity_map.getString(fullComponentName);
                StateChangeMonitor.instance().onEnterScene(scene);
            } catch (JSONException e) {
            }
        }
    }

    public static BgExceptionReporter instance() {
        return instance;
    }

    private boolean needReport() {
        if (callback == null) {
            return false;
        }

        // A report is made only when s0.a(100) is below the configured sample value; with no
        // callback nothing is reported.
        return s0.a(100) < callback.sample();
    }

    public void enterScene(String name) {
        if (isStart) {
            // Manual scene names reach StateChangeMonitor with StateKey.MANUAL_PREFIX in front;
            // calls made before start succeeded are dropped.
            String sceneName = StateKey.MANUAL_PREFIX + name;
            StateChangeMonitor.instance().onEnterScene(sceneName);
        }
    }

    public void exitScene(String name) {
        if (isStart) {
            String sceneName = StateKey.MANUAL_PREFIX + name;
            StateChangeMonitor.instance().onExitScene(sceneName);
        }
    }

    public int getPageListSaveNum() {
        return callback.pageListSaveNum();
    }

    /**
     * Only stores the callback and the scheduler; nothing is monitored until start runs.
     */
    public void init(Callback callback) {
        this.callback = callback;
        this.executorService = JarvisExecutors.createSingleThreadScheduler("metricx-delay-task");
    }

    public JSONObject loadConfigJson() {
        return callback != null ? callback.loadConfigJson() : null;
    }

    /**
     * Same as the four-argument form, using the default background-termination tag.
     */
    public void scheduleReport(final JSONObject jsonObject, final ReportCallback callback, final long value) {
        scheduleReport(BABEL_REPORT_TAG, jsonObject, callback, value);
    }

    public void start() {
        if (callback == null) {
            XLog.d(TAG, "callback is null, return!");
            return;
        }

        if (!callback.enable()) {
            XLog.d(TAG, "not enable, return.");
            return;
        }

        // StateManager is initialised and its monitor started before the SDK and process checks,
        // so this also happens below Android R and in other processes.
        if (!StateManager.instance().hasInit()) {
            StateManager.instance().init();
            StateManager.instance().startMonitor();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            XLog.d(TAG, "< android R, return.");
            return;
        }

        if (!ProcessUtils.isMainProcess(ContextProvider.getInstance().getContext())) {
            return;
        }

        XLog.d(TAG, "start background exception monitor");
        BgExceptionManager.instance().init();
        bg_exception_activity_map = callback.bgExceptionActivityMap();
        MetricsRuntime.instance().addIntentChangeListener(new MetricsRuntime.IntentChangeListener() {
            @Override
            public void onIntentChange(MetricsRuntime.IntentState state) {
                handleExceptionActivity(state);
            }
        });

        isStart = true;
    }

    public int threshold() {
        return callback.threshold();
    }

    /**
     * Returns at once when the sample check fails. Otherwise, after one second on the scheduler
     * thread, it runs beforeReport, converts jsonObject through Gson into a Map, and sends the map
     * as optional fields of a Babel log with the given tag and value. Any failure inside the task
     * is swallowed, so a bad callback or bad JSON loses only that one report.
     */
    public void scheduleReport(final String tag, final JSONObject jsonObject, final ReportCallback callback,
                               final long value) {
        if (!needReport()) {
            return;
        }

        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.beforeReport(jsonObject);
                    }
                    String json = jsonObject.toString();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Map<String, Object> map = new Gson().fromJson(json, type);
                    Log.Builder builder = new Log.Builder("");
                    builder.tag(tag);
                    builder.lv4LocalStatus(true);
                    builder.optional(map);
                    builder.generalChannelStatus(true);
                    builder.value(value);
                    Babel.log(builder.build());
                    XLog.df(TAG, "report success: %s", json);
                } catch (Throwable e) {
                }
            }
        }, 1L, TimeUnit.SECONDS);
    }
}
