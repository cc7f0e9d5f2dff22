/*
 * Exposes the calls of an ApiPortal to JS through invoke and invokeSync. The portal is wired with
 * providers that read everything from the current MPContext on each call. With an Activity
 * context, the constructor keeps the host activity weakly and registers an application-wide
 * lifecycle listener. That listener updates the shared state field, which the portal reads as its
 * lifecycle state, and forwards create, pause, resume and destroy to the portal.
 * Activity-for-result requests store their listener in a static map under a random key written
 * onto the host activity's intent, and the static onActivityResult reads that key back to find the
 * listener.
 */
package com.sankuai.waimai.machpro.module.builtin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.n0;
import androidx.lifecycle.Lifecycle;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.result.PageResultStore;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.bean.ApiRequest;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.bean.RequestOptions;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.ActivityStarter;
import com.meituan.msi.context.ContainerInfoProvider;
import com.meituan.msi.context.HostContext;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.page.IPage;
import com.meituan.msi.page.KeyboardHandler;
import com.meituan.msi.page.ViewCreateParams;
import com.meituan.msi.page.ViewGroupHolder;
import com.sankuai.sailor.ksi.runtime.bean.MachContainerInfo;
import com.sankuai.sailor.ksi.runtime.context.IntentContext;
import com.sankuai.sailor.ksi.runtime.context.PageContext;
import com.sankuai.sailor.ksi.runtime.context.PageHostContext;
import com.sankuai.waimai.mach.utils.JsonUtils;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Bridges JS calls to an ApiPortal built on this module's DaltaVo context. There is one portal per
 * module, created on first use and driven by the host activity's lifecycle.
 */
@SupportJSThread
public class MPKSIModule extends MPModule {
    /**
     * Intent extra name under which the key of the pending result listener is written onto the
     * host activity's intent; onActivityResult reads the same extra.
     */
    private static final String CALLBACK_KEY = "ksi_result_call_back_key";
    private ApiPortal apiPortal;
    /**
     * Starts at CREATED and is moved only by ActivityLifecycleCallback; the HostContext hands this
     * value to the portal. Pause and stop leave it unchanged, so after a pause it still reads
     * RESUMED.
     */
    private Lifecycle.State state = Lifecycle.State.CREATED;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Emptied when the host activity is destroyed, after which ActivityStarter fails every
     * request.
     */
    private WeakReference<Activity> acRef;
    /**
     * Static, so it is shared by all module instances, and its keys are held weakly. Each request
     * writes a new key onto the same extra of the host intent, so onActivityResult finds only the
     * listener of the latest request from that activity. Cleared whole when the host activity is
     * destroyed.
     */
    private static final Map<String, ActivityResultListener> resultCallBackMap = new WeakHashMap<>();
    /**
     * Sole page handed to the portal: it cannot create or find views (both return null), has no
     * keyboard or view-group holder, and hideView does nothing; only showView and getPagePath do
     * work.
     */
    private PageContext mDaltaVoPage = new PageContext() {
        @Override
        public View getAndCreateView(int vref, String bundleName, ViewCreateParams params) {
            return null;
        }

        @Override
        public String getPagePath() {
            return getMachContext() != null ? getMachContext().getBundleName() : null;
        }

        @Override
        public View findView(int vref, IPage.ViewParams viewParams) {
            return null;
        }

        @Override
        public void showView(int vref, View view, IPage.ViewParams viewParams) {
            if (view == null) {
                return;
            }
            // Detaching first is required because addView throws IllegalStateException for a view
            // that already has a parent; the view is then appended to the Mach instance's root
            // view. Without an MPContext the view is left detached.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (getMachContext() != null) {
                getMachContext().getInstance().getRootView().addView(view);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hideView(int vref, View view, IPage.ViewParams viewParams) {
        }

        @Override
        @Nullable
        public KeyboardHandler getKeyBoard() {
            return null;
        }

        @Override
        @Nullable
        public ViewGroupHolder getViewGroup() {
            return null;
        }
    };

    /**
     * With an Activity context, the activity is kept weakly and a new lifecycle listener is
     * registered on its Application. Other contexts get no lifecycle tracking, so state stays
     * CREATED and acRef stays null. The portal is built at the end in every case, even for a null
     * MPContext.
     */
    public MPKSIModule(MPContext machContext) {
        super(machContext);
        if (machContext != null) {
            if (machContext.getContext() instanceof Activity) {
                Activity activity = (Activity) machContext.getContext();
                this.acRef = new WeakReference<>(activity);
                if (lifecycleCallbacks != null) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }
                lifecycleCallbacks = new ActivityLifecycleCallback();
                activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            if (apiPortal != null) {
                state = Lifecycle.State.RESUMED;
            }
        }
        initApiPortal();
    }

    /**
     * Builds and configures the portal once; later calls return at once. The providers look up
     * getMachContext() on every call instead of capturing values, so they follow the context the
     * module holds at that moment.
     */
    private void initApiPortal() {
        if (apiPortal != null) return;
        final ApiPortal.Builder builder = new ApiPortal.Builder();
        // Pairs the global app versionCode with the bundle name, or with an empty bundle name when
        // there is no MPContext.
        builder.setContainerInfoProvider(new ContainerInfoProvider() {
            @Override
            public MachContainerInfo getContainerInfo() {
                AppInfo appInfo = MPGlobalConfig.getInstance().getAppInfo();
                String bundleName = getMachContext() != null ? getMachContext().getBundleName() : "";
                return new MachContainerInfo(appInfo.versionCode, bundleName);
            }
        });
        builder.setHostContext(new HostContext() {
            @Override
            public Activity getActivity() {
                return getMachContext() != null && getMachContext().getContext() instanceof Activity ? (Activity) getMachContext().getContext() : null;
            }

            @Override
            public Context getContext() {
                // Hands out the application context rather than the activity; getActivity above
                // returns the activity only when the MPContext's context is one.
                return getMachContext() != null && getMachContext().getContext() != null ?
                        getMachContext().getContext().getApplicationContext() : null;
            }

            @Override
            public Lifecycle.State getLifecycleState() {
                return state;
            }

            @Override
            public void startActivityForResult(int requestCode, Intent intent, final ActivityResultListener listener) {
                if (getActivity() == null) {
                    listener.onFail("current activity is null");
                } else {
                    // A fresh UUID per request becomes the lookup key. It is written onto the host
                    // activity's own intent, not the launched one, so the static onActivityResult
                    // can recover it from the activity that receives the result.
                    String key = UUID.randomUUID().toString();
                    getActivity().getIntent().putExtra(CALLBACK_KEY, key);
                    resultCallBackMap.put(key, listener);
                    getActivity().startActivityForResult(intent, requestCode);
                }
            }
        });

        builder.setEventDispatcher(new EventDispatcher() {
            @Override
            public void dispatch(EventType type, String event, final String msg, BroadcastEvent broadcastEvent) {
                // Posting to the main handler moves delivery onto the main thread whatever thread
                // raised the event. Only msg is forwarded, under the key "msg" of a "ksi.event";
                // the event type, event name and broadcastEvent are dropped. Nothing is sent once
                // the MPContext or its JS context is gone.
                DensityUtils2.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ThreadUtils.isMainThread() && getMachContext() != null && getMachContext().getJSContext() != null) {
                            MachMap machMap = new MachMap();
                            machMap.put("msg", msg);
                            getMachContext().getJSContext().sendEvent("ksi.event", machMap);
                        }
                    }
                });
            }

            @Override
            public void dispatchInner(String type, String param) {
                // The "onJumpToLink" inner event closes the host activity when the context is one;
                // every other inner type is ignored.
                if (TextUtils.equals(type, "onJumpToLink")) {
                    Context ctx = getMachContext() != null ? getMachContext().getContext() : null;
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).finish();
                    }
                }
            }
        });
        // Single-page host: the top page and every page id resolve to the same mDaltaVoPage, and
        // capture returns null.
        builder.setPageHostContext(new PageHostContext() {
            @Override
            public IPage getTopPage() {
                return getTopPageInternal();
            }

            IPage getTopPageInternal() {
                return mDaltaVoPage;
            }

            @Override
            public PageContext getPageById(int pageId) {
                return mDaltaVoPage;
            }

            @Override
            public Bitmap capture() {
                return null;
            }

            // Path and version come from the loaded bundle and are null when no bundle is set,
            // whereas the page's own getPagePath returns the bundle name.
            @Override
            public String getCurrentPagePath() {
                return getMachContext() != null && getMachContext().getBundle() != null
                        ? getMachContext().getBundle().getBundlePath() : null;
            }

            @Override
            public String getCurrentPageVersion() {
                return getMachContext() != null && getMachContext().getBundle() != null
                        ? getMachContext().getBundle().getBundleVersion() : null;
            }
        });
        builder.setIntentContext(new IntentContext() {
            @Override
            public boolean support(String jumpMode, String arguments) {
                // Accepts every jump mode and argument string.
                return true;
            }

            @Override
            public Intent extendIntent(String jumpMode, Intent intent, String arguments) throws ApiException {
                // Only "openLink" with a non-empty arguments string adds extras: the JSON is
                // parsed to a map, normalized by parseJsonMap, turned into a Bundle and merged
                // into the intent. Any other mode gets the intent back unchanged.
                if ("openLink".equals(jumpMode) && intent != null && !TextUtils.isEmpty(arguments)) {
                    try {
                        Object parsed = JsonUtils.jsonToMap(arguments);
                        Map params = DensityUtils2.parseJsonMap(parsed);
                        Bundle bundle = DensityUtils2.toBundle(params);
                        intent.putExtras(bundle);
                    } catch (Exception e) {
                        CommonUtils.logSdk("MPKSIModule extendIntent error:" + e.getMessage() + ", " + DensityUtils2.stackTraceToString(e.getStackTrace()));
                        // A parsing failure is logged with its stack trace and rethrown as an
                        // ApiException with code -1 that wraps the original exception.
                        throw new ApiException(-1, n0.a(e, new StringBuilder("ksi extendIntent error: ")), e);
                    }
                }
                return intent;
            }
        });
        builder.setActivityStarter(new ActivityStarter() {
            @Override
            public void startActivityForResult(Intent intent, RequestOptions options, @Nullable ActivityResultListener listener) {
                // Needs a live activity in acRef. The request code falls back to 0 when no options
                // are given, and a null listener is tolerated: it is stored as is, and on failure
                // no one is told.
                if (acRef != null && MachUtils.isActivityAlive(acRef.get())) {
                    Activity ac = acRef.get();
                    String key = UUID.randomUUID().toString();
                    ac.getIntent().putExtra(CALLBACK_KEY, key);
                    resultCallBackMap.put(key, listener);
                    ac.startActivityForResult(intent, options != null ? options.requestCode : 0);
                } else if (listener != null) {
                    listener.onFail("current activity is null");
                }
            }
        });
        builder.prepare();
        apiPortal = builder.build();
        // The portal's lifecycle is marked created right after build, before any activity callback
        // arrives.
        apiPortal.getLifecycle().onCreate();
    }

    /**
     * Static and synchronized on the class, so results for all module instances are handled one at
     * a time. The key is read from the receiving activity's own intent, so a missing or stale key
     * finds no listener. A listener that throws is only logged, and the result is still stored in
     * PageResultStore whether or not a listener was found.
     */
    public static synchronized void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.getIntent() == null) return;
        String key = activity.getIntent().getStringExtra(CALLBACK_KEY);
        ActivityResultListener listener = resultCallBackMap.get(key);
        if (listener != null) {
            try {
                listener.onResult(resultCode, data);
            } catch (Exception e) {
                CommonUtils.logSdk("MPKSIModule onActivityResult error:" + e.getMessage() + ", " + DensityUtils2.stackTraceToString(e.getStackTrace()));
            }
        }
        PageResultStore.getInstance().storeResult(activity, resultCode, data);
    }

    /**
     * The request carries only the method string and a timestamp. Success and failure are both
     * posted to the main thread, recorded on the portal and passed to callback as a plain string;
     * with a null callback nothing is recorded.
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "invoke")
    public void invoke(String method, final MPJSCallBack callback) {
        if (apiPortal == null) {
            initApiPortal();
        }
        ApiRequest.Builder requestBuilder = new ApiRequest.Builder();
        requestBuilder.setTimestamp(System.currentTimeMillis());
        requestBuilder.setApiName(method);
        ApiRequest request = requestBuilder.build();
        apiPortal.invokeAsync(request, new ApiCallback<String>() {
            @Override
            public void onSuccess(final String param) {
                DensityUtils2.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            apiPortal.recordResult(param);
                            callback.invoke(param);
                        }
                    }
                });
            }

            @Override
            public void onFail(final String error) {
                DensityUtils2.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            apiPortal.recordResult(error);
                            callback.invoke(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread and waits for the portal's synchronous result, which is recorded
     * before being returned to JS.
     */
    @JSMethod(methodName = "invokeSync")
    public String invokeSync(String method) {
        if (apiPortal == null) {
            initApiPortal();
        }
        ApiRequest.Builder requestBuilder = new ApiRequest.Builder();
        requestBuilder.setTimestamp(System.currentTimeMillis());
        requestBuilder.setApiName(method);
        ApiRequest request = requestBuilder.build();
        final String result = apiPortal.invokeSync(request);
        apiPortal.recordResult(result);
        return result;
    }

    /**
     * Inner class, so it reads and writes its module's fields. It receives callbacks for every
     * activity in the application and acts only on the one held by acRef, using an identity
     * comparison.
     */
    public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycleCallback() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (acRef != null && activity == acRef.get()) {
                state = Lifecycle.State.CREATED;
                if (apiPortal != null) {
                    apiPortal.getLifecycle().onCreate();
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // After this, acRef holds null, so every later callback fails the identity check.
            // Clearing the static map drops pending listeners of all module instances. The
            // PageResultStore entry is removed for every destroyed activity, not only the host.
            if (acRef != null && activity == acRef.get()) {
                state = Lifecycle.State.DESTROYED;
                if (apiPortal != null) {
                    apiPortal.getLifecycle().onDestroy();
                }
                //释放对Activity的引用
                acRef = new WeakReference<>(null);
                //移除引用的map
                resultCallBackMap.clear();
                //释放lifecycle回调
                if (lifecycleCallbacks != null) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleCallbacks = null;
                }
            }
            //清除result
            PageResultStore.getInstance().removeResult(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (acRef != null && activity == acRef.get() && apiPortal != null) {
                apiPortal.getLifecycle().onPause();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (acRef != null && activity == acRef.get()) {
                state = Lifecycle.State.RESUMED;
                if (apiPortal != null) {
                    apiPortal.getLifecycle().onResume();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        /**
         * Started only updates state; the portal gets no call for it, and stop is ignored
         * altogether.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            if (acRef != null && activity == acRef.get()) {
                state = Lifecycle.State.STARTED;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }

}
