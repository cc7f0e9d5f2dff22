/*
 * Keeps one PageController per page object, keyed by that object's hashCode in a static map. Each
 * controller owns a PageEventDispatcher that relays Activity lifecycle and app
 * foreground/background changes as Event2 instances. bindContext records the latest Context in a
 * static map under the null key, and getCurrent reads it back to return that page's controller.
 * Other dispatchers join a page's bus through attachTo and leave through finishEvent. Lifecycle
 * callbacks are registered only when the page key is a Context.
 */
package com.meituan.android.dynamiclayout.controller;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.event.EventDispatcher;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.PageEventDispatcher;
import com.meituan.android.dynamiclayout.lifecycle.ActivityLifeCycleUtil;
import com.meituan.android.dynamiclayout.lifecycle.AppLifecycleListener;
import com.meituan.android.dynamiclayout.lifecycle.EmptyLifecycleListener;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于分发页面事件
 */
public final class PageController {

    //======================内部定义======================
    //以null为key保存最近绑定的Context的弱引用
    public static final HashMap contextMap = new HashMap();

    //以页面对象的hash为key保持关联
    public static final ConcurrentHashMap controllerMap = new ConcurrentHashMap();

    //======================外部静态操作======================

    public static PageController getOrCreate(Object pageKey) {
        // Returns null for a null key, which also makes bindContext(null) return null.
        if (pageKey == null) {
            return null;
        }
        // Lookup is by hashCode only, so two page objects with the same hash share one controller.
        final PageController existed = (PageController) controllerMap.get(pageKey.hashCode());
        if (existed != null) {
            return existed;
        }

        final PageController out = new PageController();
        controllerMap.put(pageKey.hashCode(), out);

        // Non-Context keys get a controller with no contextRef and no lifecycle or app listeners,
        // so no lifecycle or app-status events reach it from here.
        if (pageKey instanceof Context) {
            //Context与controller关联保存
            out.contextRef = new WeakReference<>((Context) pageKey);
            //使用Context作为Activity生命周期的持有者
            ActivityLifeCycleUtil.registerActivityListener((Context) pageKey, out.activityCallback);
            // App foreground/background events are wired here only when DynamicLayoutConfig
            // enables them.
            if (DynamicLayoutConfig.getEnableAppEvent()) {
                ActivityLifeCycleUtil.registerAppListener(out.appCallback);
            }
        }
        return out;
    }

    public static @Nullable
    PageController getCurrent() {
        // HashMap accepts a null key; a missing entry or a cleared weak reference yields null.
        final WeakReference<Context> contextRef = (WeakReference<Context>) contextMap.get(null);
        if (contextRef == null) {
            return null;
        }
        final Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        // Goes through getOrCreate, so a controller is created again if none is stored for this
        // context's hash.
        return getOrCreate(context);
    }

    /**
     * @param activity activity
     * @return 若Activity有为其生成PageController则返回，否则返回null
     */
    public static PageController findByActivity(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        // Finds only controllers stored under this activity's hashCode; it never creates one.
        return (PageController) controllerMap.get(activity.hashCode());
    }

    /**
     * 记录当前Context，并返回其对应的PageController
     *
     * @param contextRef 当前Context
     * @return 如果contextRef为null，返回null
     */
    public static PageController bindContext(Context contextRef) {
        // The latest context replaces any earlier one; only a weak reference is kept, so the
        // context can still be collected.
        contextMap.put(null, new WeakReference<>(contextRef));
        return getOrCreate(contextRef);
    }

    public static void finishEvent(EventDispatcher dispatcher) {
        // Detaches the dispatcher from whatever bus it joined; the dispatcher must be non-null.
        dispatcher.detach();
    }

    //======================总线======================

    //核心事件分发总线
    public final PageEventDispatcher eventCenter = new PageEventDispatcher();
    /**
     * Each controller has its own adapter instance, but the adapter ignores its owner and resolves
     * the controller from the activity passed to each callback.
     */
    public final ActivityLifecycleAdapter activityCallback = new ActivityLifecycleAdapter();
    /**
     * Bound to this controller, so app-state events go to this page's bus.
     */
    public final AppStateListener appCallback = new AppStateListener(this);
    //当前页面Context，如果是Activity则为Activity的弱引用
    public WeakReference<Context> contextRef;

    //======================总线服务======================

    public final void attachTo(EventDispatcher dispatcher) {
        // Attaches this page's bus to the given dispatcher; finishEvent undoes it.
        dispatcher.attach(eventCenter);
    }

    public final void sendAppStatus(final @AppStatus int appStatus, Context context) {
        final JSONObject jsonObject = new JSONObject();
        // If putting appStatus fails, the error is logged and the event is still sent with
        // whatever the object holds.
        try {
            jsonObject.put("appStatus", appStatus);
        } catch (JSONException e) {
            Logger2.logError("PageController", "onAppStatusChangeEvent appStatus=%d ex=%s", e, appStatus, e.getMessage());
        }
        // App status goes out with GLOBAL scope, unlike lifecycle events, which use PAGE scope.
        final Event2 appStatusEvent = new Event2("onAppStatusChange", EventScope.GLOBAL, context);
        appStatusEvent.setData(jsonObject);
        eventCenter.dispatchEvent(appStatusEvent);
    }

    //======================内部类======================

    public static final class ActivityLifecycleAdapter extends EmptyLifecycleListener {
        @Override
        public void onCreate(FragmentActivity activity) {
            // Activities without a stored controller are skipped; the other callbacks follow the
            // same pattern, each with its own event name.
            final PageController controller = findByActivity(activity);
            if (controller == null) {
                return;
            }
            final Event2 event = new Event2("ON_CREATE_EVENT", EventScope.PAGE, activity);
            controller.eventCenter.dispatchEvent(event);
        }

        @Override
        public void onStart(FragmentActivity activity) {
            final PageController controller = findByActivity(activity);
            if (controller == null) {
                return;
            }
            final Event2 event = new Event2("ON_START_EVENT", EventScope.PAGE, activity);
            controller.eventCenter.dispatchEvent(event);
        }

        @Override
        public void onResume(FragmentActivity activity) {
            final PageController controller = findByActivity(activity);
            if (controller == null) {
                return;
            }
            final Event2 event = new Event2("ON_RESUME_EVENT", EventScope.PAGE, activity);
            controller.eventCenter.dispatchEvent(event);
        }

        @Override
        public void onPause(FragmentActivity activity) {
            final PageController controller = findByActivity(activity);
            if (controller == null) {
                return;
            }
            final Event2 event = new Event2("ON_PAUSE_EVENT", EventScope.PAGE, activity);
            controller.eventCenter.dispatchEvent(event);
        }

        @Override
        public void onStop(FragmentActivity activity) {
            final PageController controller = findByActivity(activity);
            if (controller == null) {
                return;
            }
            final Event2 event = new Event2("ON_STOP_EVENT", EventScope.PAGE, activity);
            controller.eventCenter.dispatchEvent(event);
        }

        @Override
        public void onDestroy(FragmentActivity activity) {
            final PageController controller = findByActivity(activity);
            if (controller == null) {
                return;
            }
            final Event2 event = new Event2("ON_DESTROY_EVENT", EventScope.PAGE, activity);
            controller.eventCenter.dispatchEvent(event);
        }
    }

    public static final class AppStateListener implements AppLifecycleListener {
        public final PageController controller;

        public AppStateListener(PageController controller) {
            this.controller = controller;
        }

        @Override
        public void onAppEnterForeground() {
            final PageController controller = this.controller;
            Context context = null;
            // Nothing is sent if the controller has no context or it was collected; the status is
            // 0 here and 1 on entering background.
            if (controller.contextRef != null) {
                context = controller.contextRef.get();
            }
            if (context != null) {
                controller.sendAppStatus(0, context);
            }
        }

        @Override
        public void onAppEnterBackground() {
            final PageController controller = this.controller;
            Context context = null;
            if (controller.contextRef != null) {
                context = controller.contextRef.get();
            }
            if (context != null) {
                controller.sendAppStatus(1, context);
            }
        }
    }

    // 0: 前台, 1: 后台
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppStatus {
    }
}
