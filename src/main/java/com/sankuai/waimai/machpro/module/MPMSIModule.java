package com.sankuai.waimai.machpro.module;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.metrics.MsiMetrics;
import com.meituan.msi.page.IPage;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.Map;

import unnamed.ApiPortal;
import unnamed.ApiCallback;
import unnamed.ApiThreadPolicy;
import unnamed.ApiInvocation;
import unnamed.ActivityContext;
import unnamed.ActivityResultCallback;
import unnamed.ContainerInfoContext;
import unnamed.PageContext;
import unnamed.DefaultLogContext;
import unnamed.DefaultPermissionContext;
import unnamed.ContainerFileContext;
import unnamed.DefaultEventContext;
import unnamed.EventDispatcher;
import unnamed.ApiInvoker;
import unnamed.MsiLog;
import unnamed.KeyboardController;
import unnamed.PageViewGroup;
import unnamed.ViewCreateRequest;
import unnamed.ApiRequestParser;
import unnamed.DefaultStorageContext;
import unnamed.ApiTaskRunner;
import unnamed.MachInfo;
import unnamed.MachProEnvironment;
import unnamed.JSContextDestroyListener;
import unnamed.k;

/**
 * Bridges JS calls from a DaltaVo instance to an ApiPortal, and forwards the host Activity's
 * resume, pause and destroy to the portal lifecycle.
 */
public class MPMSIModule extends MPModule {
    private k mLifecycleRegistry = null;
    private ApiPortal apiPortal;

    public MPMSIModule(MPContext mpContext) {
        super(mpContext);
        // Unregisters on JS context teardown. The Application holds the callbacks, so without this
        // they would keep firing after the instance is gone.
        mpContext.getInstance()
                .addJSContextDestroyListener(new JSContextDestroyListener() {
                    @Override
                    public void onJSContextDestroy() {
                        if (mpContext.getContext() instanceof Activity) {
                            ((Activity) mpContext.getContext())
                                    .getApplication()
                                    .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                    }
                });
        // Lifecycle forwarding happens only when the context is an Activity. With any other
        // context the portal gets onCreate and nothing after it.
        if (mpContext.getContext() instanceof Activity) {
            ((Activity) mpContext.getContext())
                    .getApplication()
                    .registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Built eagerly here; invoke and invokeSync build it again only if it is still null.
        initApiPortal();
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when registered
     * above. Application callbacks fire for every Activity in the process, and these handlers do
     * not check which one.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if(mLifecycleRegistry != null) {
                mLifecycleRegistry.a(Lifecycle.Event.ON_RESUME);
            }
            if (apiPortal != null) {
                apiPortal.lifecycle.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(mLifecycleRegistry != null) {
                mLifecycleRegistry.a(Lifecycle.Event.ON_PAUSE);
            }
            if (apiPortal != null) {
                apiPortal.lifecycle.onPause();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if(mLifecycleRegistry != null) {
                mLifecycleRegistry.a(Lifecycle.Event.ON_DESTROY);
            }
            if (apiPortal != null) {
                apiPortal.lifecycle.onDestroy();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };

    /**
     * 初始化
     */
    private void initApiPortal() {
        // Idempotent; called from the constructor and again before a call if the portal is
        // missing.
        if (apiPortal != null) {
            return;
        }

        ApiPortal.Builder builder = new ApiPortal.Builder();
        builder.containerContext.containerInfoContext = new ContainerInfoContext() {
            @Override
            public ContainerInfo getContainerInfo() {
                // Read from the global environment on every call, so it reflects the current
                // pageId. The container type is fixed.
                MachInfo machInfo = MachProEnvironment.getInstance().machInfo;
                return new ContainerInfo(machInfo.pageId, "mrn", machInfo.envInfo);
            }
        };
        builder.containerContext.activityContext = new ActivityContext() {
            @Override
            public Activity getActivity() {
                // Null when the Mach context is gone or its context is not an Activity.
                if (getMachContext() != null && getMachContext().getContext() instanceof Activity) {
                    return (Activity) getMachContext().getContext();
                }
                return null;
            }

            @Override
            public void startActivityForResult(int requestCode, Intent intent, ActivityResultCallback iMsiActivityResultCallback) {

            }

            @Override
            public Lifecycle.State getLifecycleState() {
                if (mLifecycleRegistry == null) {
                    return null;
                }
                return mLifecycleRegistry.a;
            }

            @Override
            public Context getContext() {
                if (getMachContext() != null && getMachContext().getContext() != null) {
                    // Returns the application context rather than the Activity itself.
                    return getMachContext().getContext().getApplicationContext();
                }
                return null;
            }
        };
        builder.eventDispatcher = new EventDispatcher() {
            @Override
            public void dispatch(EventType eventType, String containerId, String pageId, BroadcastEvent event) {

            }

            @Override
            public void dispatchInner(String eventName, String data) {
            }
        };
        builder.containerContext.pageContext = new PageContext() {
            @Override
            public IPage getTopPage() {
                // Every page resolves to the single mDaltaVoPage; lookups by path or id return
                // null.
                return mDaltaVoPage;
            }

            public Bitmap capture() {
                return null;
            }

            @Override
            public String getCurrentPagePath() {
                return null;
            }

            @Override
            public IPage getPageById(int pageId) {
                return null;
            }
        };
        // Only the three contexts set above are required; the rest fall back to defaults below.
        if (builder.containerContext.containerInfoContext == null) {
            throw new IllegalArgumentException("containerInfoContext is null");
        }
        if (builder.containerContext.activityContext == null) {
            throw new IllegalArgumentException("activityContext is null");
        }
        if (builder.eventDispatcher == null) {
            throw new IllegalArgumentException("eventDispatcher is null");
        }
        // Always replaced, unlike the contexts below, which are filled only when null. It needs
        // eventDispatcher to have passed the check above.
        builder.containerContext.eventContext = new DefaultEventContext(builder.eventDispatcher, builder.containerContext);
        if (builder.containerContext.fileContext == null) {
            // Derived from the container info, so containerInfoContext must be set before this
            // point.
            ContainerInfo containerInfo = builder.containerContext.containerInfoContext.getContainerInfo();
            builder.containerContext.fileContext = new ContainerFileContext(containerInfo.containerType, containerInfo.envInfo);
        }
        if (builder.containerContext.storageContext == null) {
            builder.containerContext.storageContext = new DefaultStorageContext();
        }
        if (builder.containerContext.permissionContext == null) {
            builder.containerContext.permissionContext = new DefaultPermissionContext();
        }
        if (builder.containerContext.logContext == null) {
            builder.containerContext.logContext = new DefaultLogContext();
        }
        apiPortal = new ApiPortal(builder, (byte) 0);
        // onCreate is sent once, here. Resume, pause and destroy come only from the Activity
        // callbacks.
        apiPortal.lifecycle.onCreate();
    }

    /**
     * 提供给MSI使用的MachPro页面实现
     */
    private IPage mDaltaVoPage = new IPage() {
        public String getPagePath() {
            return null;
        }

        public PageViewGroup getViewGroup() {
            return null;
        }

        public KeyboardController getKeyBoard() {
            return null;
        }

        @Override
        public void showView(int viewId, View view, IPage.ViewHierarchy hierarchy) {
            if(view == null) {
                return;
            }
            // Detach from any old parent first, because addView throws if the view already has a
            // parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            // Without a Mach context the view ends up detached and not shown.
            if (getMachContext() != null) {
                // viewId and hierarchy are ignored; every shown view is appended to the instance
                // root view.
                getMachContext().getInstance().rootView.addView(view);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hideView(int viewId, View view, IPage.ViewHierarchy hierarchy) {
        }

        @Override
        public View findView(int viewId, IPage.ViewHierarchy hierarchy) {
            return null;
        }

        public View getAndCreateView(int viewId, String hierarchy, ViewCreateRequest request) {
            return null;
        }
    };

    /**
     * Asynchronous call. The result string is posted back on the callback's JS handler.
     */
    @JSMethod(methodName = "invoke")
    public void invoke(String invokeParam, final MPJSCallBack callback) {
        if (apiPortal == null) {
            initApiPortal();
        }
        ApiInvocation.Builder invocationBuilder = new ApiInvocation.Builder();
        invocationBuilder.timestamp = System.currentTimeMillis();
        invocationBuilder.params = invokeParam;
        ApiInvocation invocation = invocationBuilder.build();
        ApiPortal portal = apiPortal;
        ApiCallback<String> apiCallback = new ApiCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                // With no callback or no JS handler, the result is dropped.
                if (callback != null && callback.getJSHandler() != null) {
                    callback.getJSHandler()
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    // Success and failure go through the same callback, so JS can
                                    // tell them apart only by the payload.
                                    callback.invoke(data);
                                }
                            });
                }
            }

            @Override
            public void onFail(final String errResp) {
                if (callback != null && callback.getJSHandler() != null) {
                    callback.getJSHandler()
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.invoke(errResp);
                                }
                            });
                }
            }
        };
        try {
            ApiRequest request = ApiRequestParser.parse(invocation, apiCallback);
            request.setContainerContext(portal.containerContext);
            request.setApiCallback(apiCallback);
            MsiMetrics.Builder metricsBuilder = new MsiMetrics.Builder();
            metricsBuilder.reportSource = MsiMetrics.ReportSource.MSI;
            metricsBuilder.source = request.getSource();
            metricsBuilder.name = request.getName();
            MsiMetrics.report();
            ApiInvoker.Task task = new ApiInvoker.Task(request, portal.containerContext.apiProvider,
                    portal.apiRegistry, portal.interceptorChain, portal.responseHandler);
            Map extraParams = portal.containerContext.extraParams;
            task.invokeContext.extraParams = extraParams;
            // 按API配置选择执行线程
            if (ApiThreadPolicy.isMainThreadApi(task.request.getScope() + task.request.getName(), task.request.getSource())) {
                ApiTaskRunner.runOnMainThread(task);
                return;
            }
            if (ApiThreadPolicy.isSerialApi(task.request.getScope() + task.request.getName(), task.request.getSource())) {
                ApiTaskRunner.Serial.enqueue(task);
                return;
            }
            task.executor.execute(task);
        } catch (Exception e) {
            MsiLog.error(invocation + e.getMessage());
            apiCallback.onFail(ApiResponse.negativeResponse(null,
                    ApiResponse.API_EXCEPTION, e.getMessage(), ApiResponse.InvokeType.callbackValue).toJson());
        }
    }

    @JSMethod(methodName = "invokeSync")
    public String invokeSync(String invokeParam) {
        if (apiPortal == null) {
            initApiPortal();
        }
        ApiInvocation.Builder invocationBuilder = new ApiInvocation.Builder();
        invocationBuilder.timestamp = System.currentTimeMillis();
        invocationBuilder.params = invokeParam;
        ApiInvocation invocation = invocationBuilder.build();
        return apiPortal.invokeSync(invocation);
    }
}
