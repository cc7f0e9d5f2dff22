/*
 * Ties one bundle url to an activity, a preferences map, optional loaders and a RecceContext.
 * RecceInstanceBuilder.build() returns a cached instance named by the url's __use_instance_id
 * query, or makes a new one. For a new instance it wires the caller's callback and exception
 * handler, replaying anything already buffered, and creates the context. When the url has a path
 * it also sets bundle details, registers the instance, runs plugin init, sets ready and loads the
 * bundle. attachRootView starts and launches the context on first use.
 */
package com.meituan.android.recce;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.recce.bundle.BundleMarker;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.lifecycle.RecceActivityLifecycleCallbacks;
import com.meituan.android.recce.offline.loader.BundleLoader;
import com.meituan.android.recce.so.RecceSoLoadable;
import com.meituan.android.recce.so.loader.RecceSoLoader;
import com.meituan.android.recce.statistics.RecceStatistics;
import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.globalpay.service.container.neo.recce.packages.CustomApiPackage;

import java.util.ArrayList;
import java.util.HashMap;
import com.meituan.android.recce.utils.ThreadUtils;

/**
 * RecceInstance 是可用于加载 bundle url 的对象.
 */
public final class RecceInstance {
    /**
     * Parsed in build() for the cache id query, the bundle path, the host and the component query.
     */
    public final String url;
    public final Activity activity;

    public final String containerName;
    public RecceStatistics statistics;

    /**
     * Null until build() creates it, and null again after release(); getInstanceId and
     * attachRootView need it set.
     */
    public RecceContext recceContext;
    /**
     * Created in the constructor, before any target exists, so events raised early are buffered
     * instead of lost.
     */
    public final DeferredCallback deferredCallback;
    public final BufferingExceptionHandler exceptionBuffer;

    public RecceSoLoader soLoader;
    public BundleLoader bundleLoader;

    public CustomApiPackage bridgeProvider;
    /**
     * build() replaces this map with the builder's own map object, so builder preference setters
     * called after build still change this instance.
     */
    public HashMap<String, Object> preferences = new HashMap<>();

    // flag state control
    // 是否已经执行过 recceContext.start & recceContext.launch 操作
    public boolean started = false;
    // 是否已经执行过 RecceInstance 对应的业务初始化操作
    public boolean ready = false;

    //// 结构化方法
    public RecceInstance(final Activity activity, final String url, final String containerName) {
        this.activity = activity;
        this.url = url;
        this.containerName = containerName;
        // 初始化中使用对象
        this.exceptionBuffer = new BufferingExceptionHandler();
        this.deferredCallback = new DeferredCallback();
    }

    /**
     * 初始化检查
     *
     * @param method 方法名称（设置对应方法名，方便错误抛出）
     */
    public void checkBeforeAppInit(final String method) {
        // Throws once ready is true. build() sets ready just before the context is reported ready, so
        // every setter that checks this has to run earlier in build().
        if (ready) {
            throw new IllegalStateException("please call " + method + " in ReccePlugin.onApplicationInit");
        }
    }

    /**
     * 启动检查
     *
     * @param method 方法名称（设置对应方法名，方便错误抛出）
     */
    public void checkBeforeStart(final String method) {
        // started becomes true on the first attachRootView, so these checks only throw once the
        // context has been started.
        if (started) {
            throw new IllegalStateException("please call " + method + " before start");
        }
    }

    /**
     * 释放 RecceContext
     */
    public void release() {
        // A second call finds the context null and does nothing.
        if (recceContext != null) {
            recceContext.destroy();
            recceContext = null;
        }
    }

    //// 公有 getter 或 setter

    public DeferredCallback getDeferredCallback() {
        return deferredCallback;
    }

    public CustomApiPackage getBridgeProvider() {
        return bridgeProvider;
    }

    public String getContainerName() {
        return containerName;
    }

    public RecceStatistics getStatistics() {
        return statistics;
    }

    public BufferingExceptionHandler getExceptionBuffer() {
        return exceptionBuffer;
    }

    /**
     * Null when forceRTL was never set; the stored value is the Boolean put by the builder's
     * setForceRTL.
     */
    public Boolean getForceRTL() {
        return (Boolean) preferences.get("forceRTL");
    }

    public String getInstanceId() {
        return recceContext.getInstanceId();
    }

    public int getMinTimeLeftInFrameMs() {
        Object ms = preferences.get("minTimeLeftInFrameForNonBatchedOperationMs");
        // An absent value gives 0; a stored value must be an Integer for the cast to succeed.
        return ms != null ? (int) ms : 0;
    }

    public HashMap<String, Object> getPreferences() {
        return preferences;
    }

    public RecceActivityLifecycleCallbacks getLifecycle() {
        return recceContext == null ? null : recceContext.getLifecycle();
    }

    public BundleMarker getBundleLoader() {
        return this.bundleLoader;
    }

    public RecceSoLoadable getSoLoader() {
        return this.soLoader;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHostOnUiThread() {
        Object isHostOnUIThread = preferences.get("isHostOnUIThread");
        // An absent value means false; unlike isPreload, a non-Boolean value here throws
        // ClassCastException rather than reading as false.
        return isHostOnUIThread != null && (boolean) isHostOnUIThread;
    }

    public boolean isLazyViewManagersEnabled() {
        Object lazyViewManagersEnabled = preferences.get("lazyViewManagersEnabled");
        return lazyViewManagersEnabled != null && (boolean) lazyViewManagersEnabled;
    }

    public boolean isPreload() {
        Object isPreload = preferences.get("isPreload");
        // instanceof makes any missing or non-Boolean value read as false.
        return (isPreload instanceof Boolean) && (boolean) isPreload;
    }

    public boolean isQuicklyReturnRecceSize() {
        Object quicklyReturnRecceSize = preferences.get("quicklyReturnRecceSize");
        return quicklyReturnRecceSize != null && (boolean) quicklyReturnRecceSize;
    }

    public void attachRootView(RecceRootView rootView, String bizName) {
        // 首次 attach 时才启动 recce
        if (!started) {
            // started is set before start() runs, so if start or launch throws, a later attach
            // will not try again and the pre-start setters already throw.
            started = true;

            recceContext.start();
            recceContext.launch();
        }

        // Runs on every attach: the view receives the context before the context attaches it with
        // bizName.
        rootView.setRecceContext(recceContext);
        recceContext.attachRootView(rootView, bizName);
    }

    public void setHostOnUiThread() {
        // Only ever stores true; nothing here clears the flag.
        this.preferences.put("isHostOnUIThread", true);
    }

    public void setQuicklyReturnRecceSize(boolean quickFlag) {
        this.preferences.put("quicklyReturnRecceSize", quickFlag);
    }

    public void setBundleLoader(BundleLoader bundleLoader) {
        // Throws IllegalStateException once ready is true; build() calls it with null before that
        // point.
        checkBeforeAppInit("setRecceBundleLoader");
        this.bundleLoader = bundleLoader;
    }

    public void setSoLoader(RecceSoLoader soLoader) {
        checkBeforeAppInit("setRecceSoLoaderV2");
        this.soLoader = soLoader;
    }

    // 回调代理：未设置目标回调时先缓存事件
    public final class DeferredCallback implements RecceCallback {
        /**
         * Null until build() copies the builder's callback here; while it is null, onEvent and
         * onComplete only buffer.
         */
        public RecceCallback target;
        public String pendingFirst;
        public String pendingSecond;

        public boolean hasPendingEvent = false;
        public boolean hasPendingComplete = false;

        public DeferredCallback() {
            // empty
        }

        /**
         * 执行操作统一代理
         */
        @Override
        public void onEvent(final String first, final String second) {
            if (target != null) {
                flushEvent(first, second);
            } else {
                // Only one event is kept: onEvent("a","b") then onEvent("c","d") before a target
                // leaves just c and d to flush.
                hasPendingEvent = true;
                pendingFirst = first;
                pendingSecond = second;
            }
        }

        @Override
        public void onComplete() {
            if (target != null) {
                flushComplete();
            } else {
                // Repeated completes before a target collapse into one flag, so the target gets
                // onComplete once.
                hasPendingComplete = true;
            }
        }

        public void flushEvent(final String first, final String second) {
            // Once the context exists, the call is posted through ThreadUtils and target is
            // checked again inside the task, since it can change before the task runs. Before
            // that, the target is called directly on the current thread.
            if (recceContext != null) {
                ThreadUtils.post(() -> {
                    if (target != null) {
                        target.onEvent(first, second);
                    }
                });
            } else if (target != null) {
                target.onEvent(first, second);
            }
        }

        public void flushComplete() {
            if (recceContext != null) {
                // DeferredAction type 0 reads this proxy's target when it runs, matching the
                // recheck in flushEvent.
                ThreadUtils.post(new DeferredAction(this, 0));
            } else if (target != null) {
                target.onComplete();
            }
        }
    }

    /**
     * 缓冲异常处理器，本质就是进行下异常信息缓存，等待上层定义后进行相关异常信息进行 delegate 到上层操作
     */
    public static final class BufferingExceptionHandler implements RecceExceptionHandler {

        /**
         * Null until build() assigns the builder's handler; while it is null, each call is stored
         * as a record in arrival order.
         */
        public RecceExceptionHandler delegate;
        public final ArrayList<ExceptionRecord> exceptionRecords;
        public final ArrayList<NotifyErrorRecord> notifyRecords;

        public BufferingExceptionHandler() {
            this.exceptionRecords = new ArrayList<>();
            this.notifyRecords = new ArrayList<>();
        }

        @Override
        public void handleException(final int code, final String message, final Throwable e) {
            // With a delegate set, calls go straight through and nothing is recorded.
            if (delegate != null) {
                delegate.handleException(code, message, e);
            } else {
                ExceptionRecord exceptionRecord = new ExceptionRecord();
                ExceptionRecord.setCode(exceptionRecord, code);
                ExceptionRecord.setMessage(exceptionRecord, message);
                ExceptionRecord.setCause(exceptionRecord, e);
                exceptionRecords.add(exceptionRecord);
            }
        }

        @Override
        public void handleNotifyError(final int code, final String message, final String extra) {
            if (delegate != null) {
                delegate.handleNotifyError(code, message, extra);
            } else {
                NotifyErrorRecord notifyRecord = new NotifyErrorRecord();
                NotifyErrorRecord.setCode(notifyRecord, code);
                NotifyErrorRecord.setMessage(notifyRecord, message);
                NotifyErrorRecord.setExtra(notifyRecord, extra);
                notifyRecords.add(notifyRecord);
            }
        }
    }

    /**
     * 缓存的异常处理信息数据结构
     */
    public static final class ExceptionRecord {
        /**
         * Plain holder for one buffered handleException call; the static accessors take the record
         * as their first argument.
         */
        public int code;
        public String message;
        public Throwable cause;

        public ExceptionRecord() {
            // empty
        }

        public static int getCode(ExceptionRecord exceptionRecord) {
            return exceptionRecord.code;
        }

        public static void setCode(ExceptionRecord exceptionRecord, int code) {
            exceptionRecord.code = code;
        }

        public static String getMessage(ExceptionRecord exceptionRecord) {
            return exceptionRecord.message;
        }

        public static void setMessage(ExceptionRecord exceptionRecord, String message) {
            exceptionRecord.message = message;
        }

        public static Throwable getCause(ExceptionRecord exceptionRecord) {
            return exceptionRecord.cause;
        }

        public static void setCause(ExceptionRecord exceptionRecord, Throwable cause) {
            exceptionRecord.cause = cause;
        }
    }

    /**
     * 缓存的提醒异常处理信息数据结构
     */
    public static final class NotifyErrorRecord {
        /**
         * Holds one buffered handleNotifyError call, read back through the static accessors when
         * build() replays it.
         */
        public int code;
        public String message;
        public String extra;

        public NotifyErrorRecord() {
            // empty
        }

        public static int getCode(NotifyErrorRecord notifyErrorRecord) {
            return notifyErrorRecord.code;
        }

        public static void setCode(NotifyErrorRecord notifyErrorRecord, int code) {
            notifyErrorRecord.code = code;
        }

        public static String getMessage(NotifyErrorRecord notifyErrorRecord) {
            return notifyErrorRecord.message;
        }

        public static void setMessage(NotifyErrorRecord notifyErrorRecord, String message) {
            notifyErrorRecord.message = message;
        }

        public static String getExtra(NotifyErrorRecord notifyErrorRecord) {
            return notifyErrorRecord.extra;
        }

        public static void setExtra(NotifyErrorRecord notifyErrorRecord, String extra) {
            notifyErrorRecord.extra = extra;
        }

    }

    /**
     * Collects settings for build(); each setter only stores a value, and nothing is checked until
     * build() runs. After build, only the preference setters still affect the built instance,
     * because they write into the map it shares.
     */
    public static final class RecceInstanceBuilder {
        public final String url;
        public final Activity activity;

        public final String containerName;
        public RecceStatistics statistics;
        public final HashMap<String, Object> preferences;
        public CustomApiPackage bridgeProvider;

        public RecceCallback callback;
        public RecceExceptionHandler exceptionHandler;

        public RecceInstanceBuilder(final Activity activity, final String url) {
            this.preferences = new HashMap<>();
            this.activity = activity;
            this.url = url;
            // 使用 default container，不进行 host 获取
            this.containerName = "container";
        }

        public RecceInstance build() {
            // 1. 根据 query 中的 instance id 尝试从缓存获取已有实例
            final Uri parse = Uri.parse(url);
            // For a url carrying __use_instance_id=7 the cache is searched for id 7; a non-numeric
            // value makes parseInt throw NumberFormatException.
            String instIdStr = parse.getQueryParameter("__use_instance_id");
            if (!TextUtils.isEmpty(instIdStr)) {
                int instanceId = Integer.parseInt(instIdStr);
                RecceInstance gotInstance = RecceInstanceManager.getInstance().findInstance(instanceId);
                if (gotInstance != null) {
                    // A cached instance is returned as it is: this builder's callback, handler,
                    // statistics and preferences are not applied to it.
                    return gotInstance;
                }
            }

            // 2. 创建 RecceInstance
            final RecceInstance gotInstance = new RecceInstance(activity, url, containerName);
            // 2.1 注入基础信息
            gotInstance.statistics = statistics;
            // The instance was just created, so started is false and these checks pass.
            gotInstance.checkBeforeStart("setPreferences");
            gotInstance.preferences = preferences;
            gotInstance.checkBeforeStart("setCustomFontFamilyMap");
            gotInstance.checkBeforeStart("setBridgeProvider");
            gotInstance.bridgeProvider = bridgeProvider;
            gotInstance.checkBeforeStart("setViewManagerProvider");
            // 设置回调目标，并派发已缓存的回调
            DeferredCallback deferredCallback = gotInstance.deferredCallback;
            // Assigned even when null, which leaves the proxy buffering.
            deferredCallback.target = callback;
            if (callback != null) {
                if (deferredCallback.hasPendingEvent) {
                    deferredCallback.flushEvent(deferredCallback.pendingFirst, deferredCallback.pendingSecond);
                    // Each pending flag is cleared after its flush so the same event is not
                    // delivered twice.
                    deferredCallback.hasPendingEvent = false;
                }
                if (deferredCallback.hasPendingComplete) {
                    deferredCallback.flushComplete();
                    deferredCallback.hasPendingComplete = false;
                }
            }
            // 设置异常处理器，并派发已缓存的异常
            BufferingExceptionHandler exceptionBuffer = gotInstance.exceptionBuffer;
            // Assigned even when null, which keeps the buffer in recording mode.
            exceptionBuffer.delegate = exceptionHandler;
            if (exceptionHandler != null) {
                ArrayList<ExceptionRecord> exceptionRecords = exceptionBuffer.exceptionRecords;
                ArrayList<NotifyErrorRecord> notifyRecords = exceptionBuffer.notifyRecords;
                // Buffered calls are replayed to the new handler in arrival order, exceptions
                // first and then notify errors.
                if (!exceptionRecords.isEmpty()) {
                    for (ExceptionRecord exceptionRecord : exceptionRecords) {
                        exceptionHandler.handleException(ExceptionRecord.getCode(exceptionRecord),
                                ExceptionRecord.getMessage(exceptionRecord),
                                ExceptionRecord.getCause(exceptionRecord));
                    }
                    notifyRecords.clear();
                }
                if (!notifyRecords.isEmpty()) {
                    for (NotifyErrorRecord notifyRecord : notifyRecords) {
                        exceptionHandler.handleNotifyError(NotifyErrorRecord.getCode(notifyRecord),
                                NotifyErrorRecord.getMessage(notifyRecord),
                                NotifyErrorRecord.getExtra(notifyRecord));
                    }
                    // Notify records are dropped once delivered.
                    notifyRecords.clear();
                }
            }
            // 2.2 注入可选信息
            gotInstance.setBundleLoader(null);
            gotInstance.setSoLoader(null);
            // 2.3 创建 RecceContext
            gotInstance.recceContext = new RecceContext(gotInstance.activity, gotInstance);

            // 3. 解析 bundle url 并进行业务初始化
            // 3.1 bundle url 没有 path 时直接返回
            final Uri bundleUri = Uri.parse(gotInstance.url);
            final String bundlePath = bundleUri.getPath();
            if (TextUtils.isEmpty(bundlePath)) {
                return gotInstance;
            }

            // 3.2 设置 bundle 信息
            gotInstance.recceContext.setBundleName(bundlePath.substring(1));
            gotInstance.recceContext.setHost(bundleUri.getHost());
            gotInstance.recceContext.setComponent(bundleUri.getQueryParameter("component"));
            // 3.3 记录 instance 信息到缓存
            RecceInstanceManager.getInstance().instanceMap.put(gotInstance.recceContext.getInstanceId(), gotInstance);
            // 3.4 业务初始化操作
            gotInstance.recceContext.getPluginNotifier().notifyApplicationInit(gotInstance.recceContext);
            // 3.4.1 ready = true
            gotInstance.ready = true;
            gotInstance.recceContext.getPluginNotifier().notifyContextReady(gotInstance.recceContext);
            // The bundle is loaded only after both plugin notifications have run.
            gotInstance.recceContext.loadBundle();

            return gotInstance;
        }

        public void setCallback(RecceCallback callback) {
            // Read only by build(); changing it afterwards does not reach an instance already
            // built.
            this.callback = callback;
        }

        public void setBridgeProvider(CustomApiPackage bridgeProvider) {
            this.bridgeProvider = bridgeProvider;
        }

        public void setStatistics(RecceStatistics statistics) {
            this.statistics = statistics;
        }

        public void setExceptionHandler(RecceExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
        }

        public void setForceRTL(boolean enable) {
            // Stored under forceRTL, the key getForceRTL reads.
            this.preferences.put("forceRTL", enable);
        }

        public void setPreload(boolean isPreload) {
            // Stored as a Boolean under isPreload, which isPreload() reads.
            this.preferences.put("isPreload", isPreload);
        }
    }
}
