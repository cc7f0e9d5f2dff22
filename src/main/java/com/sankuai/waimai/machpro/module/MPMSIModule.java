/*
 * Exposes invoke and invokeSync to JS, each turning the JS argument into the API name of an
 * ApiRequest and passing it to one ApiPortal built by initApiPortal. The portal gets a host
 * context that finds the Activity and the application context through the module's MPContext,
 * container info read from the process-wide MachProEnvironment, and a page host whose one page
 * adds views to the instance root view. An Application-wide callback, registered in the
 * constructor and removed when the JS context is destroyed, relays resume, pause and destroy to
 * the portal, and to mLifecycleRegistry when that is set.
 */
package com.sankuai.waimai.machpro.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.ApiRequest;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.ContainerInfoProvider;
import com.meituan.msi.context.HostContext;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.page.IPage;
import com.meituan.msi.page.ViewCreateParams;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.InstanceLifecycleListener;
import com.sankuai.waimai.machpro.instance.MPContext;

import unnamed.MachInfo;
import unnamed.MachProEnvironment;

/**
 * Bridges JS calls from a DaltaVo instance to an ApiPortal, and forwards the host Activity's
 * resume, pause and destroy to the portal lifecycle.
 */
public class MPMSIModule extends MPModule {
    /**
     * Read by getLifecycleState and advanced by the Activity callbacks; while it stays null the
     * host reports a null lifecycle state and the callbacks skip it.
     */
    private LifecycleRegistry mLifecycleRegistry = null;
    /**
     * Built by initApiPortal in the constructor; invoke and invokeSync build it again only if it
     * is still null.
     */
    private ApiPortal apiPortal;

    public MPMSIModule(MPContext mpContext) {
        super(mpContext);
        // Unregistering when the JS context is destroyed drops the Application's reference to the
        // callbacks, and through the anonymous class to this module, which would otherwise stay
        // reachable for as long as the Application lives.
        mpContext.getInstance()
                .addLifecycleListener(new InstanceLifecycleListener() {
                    @Override
                    public void onJSContextDestroy() {
                        if (mpContext.getContext() instanceof Activity) {
                            ((Activity) mpContext.getContext())
                                    .getApplication()
                                    .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                    }
                });
        // Registration needs an Activity context to reach the Application; with any other context
        // no lifecycle events are relayed, and the portal stays where onCreate left it.
        if (mpContext.getContext() instanceof Activity) {
            ((Activity) mpContext.getContext())
                    .getApplication()
                    .registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // The callbacks null-check apiPortal, so an event that arrives before the portal exists is
        // skipped for the portal rather than failing.
        initApiPortal();
    }

    /**
     * Registered on the Application, so these methods fire for every Activity in the process; the
     * activity argument is not compared with the host, and only resume, pause and destroy act.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each relay updates the registry first and then the portal; both are null-guarded
            // because the registry may never be assigned and the portal may not be built yet.
            if(mLifecycleRegistry != null) {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }
            if (apiPortal != null) {
                apiPortal.lifecycle.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(mLifecycleRegistry != null) {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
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
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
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
        // A second call leaves the existing portal and its lifecycle untouched, so onCreate runs
        // once per portal.
        if (apiPortal != null) {
            return;
        }

        ApiPortal.Builder builder = new ApiPortal.Builder();
        // Builds a new ContainerInfo each time it is asked, so it reflects the machInfo current at
        // that moment rather than a copy taken at build time.
        builder.setContainerInfoProvider(new ContainerInfoProvider() {
            @Override
            public ContainerInfo getContainerInfo() {
                MachInfo machInfo = MachProEnvironment.getInstance().machInfo;
                return new ContainerInfo(machInfo.pageId, "mrn", machInfo.envInfo);
            }
        });
        builder.setHostContext(new HostContext() {
            @Override
            public Activity getActivity() {
                // Only an Activity context yields an Activity; with any other context, or no
                // MachContext, APIs get null here.
                if (getMachContext() != null && getMachContext().getContext() instanceof Activity) {
                    return (Activity) getMachContext().getContext();
                }
                return null;
            }

            @Override
            public void startActivityForResult(int requestCode, Intent intent, ActivityResultListener iMsiActivityResultCallback) {

            }

            @Override
            public Lifecycle.State getLifecycleState() {
                // Null until mLifecycleRegistry is assigned; after that it follows the events
                // relayed by lifecycleCallbacks.
                if (mLifecycleRegistry == null) {
                    return null;
                }
                return mLifecycleRegistry.getCurrentState();
            }

            @Override
            public Context getContext() {
                // Hands out the application context rather than the Activity context.
                if (getMachContext() != null && getMachContext().getContext() != null) {
                    return getMachContext().getContext().getApplicationContext();
                }
                return null;
            }
        });
        builder.setEventDispatcher(new EventDispatcher() {
            @Override
            public void dispatch(EventType eventType, String containerId, String pageId, BroadcastEvent event) {

            }

            @Override
            public void dispatchInner(String eventName, String data) {
            }
        });
        builder.setPageHostContext(new com.meituan.msi.context.i() {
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
        });
        // The order is prepare, then build, then onCreate, so every resume, pause or destroy
        // relayed later reaches a portal that has already had onCreate.
        builder.prepare();
        apiPortal = builder.build();
        apiPortal.lifecycle.onCreate();
    }

    /**
     * 提供给MSI使用的MachPro页面实现
     */
    private IPage mDaltaVoPage = new IPage() {
        public String getPagePath() {
            return null;
        }

        public com.meituan.msi.page.b getViewGroup() {
            return null;
        }

        public com.meituan.msi.page.a_2 getKeyBoard() {
            return null;
        }

        @Override
        public void showView(int viewId, View view, IPage.ViewParams hierarchy) {
            // A null view is ignored.
            if(view == null) {
                return;
            }
            // Android throws when adding a view that already has a parent, so it is detached
            // first; this also lets a view be moved here from another container.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            // The view is appended to the instance root view; viewId and hierarchy are not used.
            // Without a MachContext the view is left detached.
            if (getMachContext() != null) {
                getMachContext().getInstance().getRootView().addView(view);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hideView(int viewId, View view, IPage.ViewParams hierarchy) {
        }

        @Override
        public View findView(int viewId, IPage.ViewParams hierarchy) {
            return null;
        }

        public View getAndCreateView(int viewId, String hierarchy, ViewCreateParams request) {
            return null;
        }
    };

    @JSMethod(methodName = "invoke")
    public void invoke(String invokeParam, final MPJSCallBack callback) {
        // Only the API name, taken from invokeParam as is, and the current wall-clock time are set
        // on the request.
        if (apiPortal == null) {
            initApiPortal();
        }
        ApiRequest.Builder invocationBuilder = new ApiRequest.Builder();
        invocationBuilder.setTimestamp(System.currentTimeMillis());
        invocationBuilder.setApiName(invokeParam);
        ApiRequest invocation = invocationBuilder.build();
        ApiPortal portal = apiPortal;
        ApiCallback<String> apiCallback = new ApiCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                // Results are posted to the callback's JS handler so callback.invoke runs on that
                // handler's thread; with no callback or no handler the result is dropped. Success
                // data and error response both go through the same one-string invoke.
                if (callback != null && callback.getJSHandler() != null) {
                    callback.getJSHandler()
                            .post(new Runnable() {
                                @Override
                                public void run() {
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
        // The portal runs the call on the thread its API asks for and answers a failed call
        // through onFail.
        portal.invokeAsync(invocation, apiCallback);
    }

    @JSMethod(methodName = "invokeSync")
    public String invokeSync(String invokeParam) {
        // Unlike invoke, this runs on the caller's thread and returns whatever string the portal
        // gives back for the same name-plus-timestamp request.
        if (apiPortal == null) {
            initApiPortal();
        }
        ApiRequest.Builder invocationBuilder = new ApiRequest.Builder();
        invocationBuilder.setTimestamp(System.currentTimeMillis());
        invocationBuilder.setApiName(invokeParam);
        ApiRequest invocation = invocationBuilder.build();
        return apiPortal.invokeSync(invocation);
    }
}
