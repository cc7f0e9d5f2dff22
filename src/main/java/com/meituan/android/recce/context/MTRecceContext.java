/*
 * Runtime context for one Recce instance: a Context wrapper that drives the host interface, the UI
 * manager module, two message-queue threads and the lifecycle listeners held in RecceContext.
 * initMessageQueues must run once before any queue method is used. loadBundle marks the SO and
 * bundle start stages and defers to the superclass, and BundleReadyCallback runs the bundle on the
 * host thread when loading succeeds. startApplication sends the offline URL, version and app name.
 * Pause and resume set lifecycleState and notify every listener, catching each listener's
 * RuntimeException on its own; destroy tears everything down once.
 */
package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.HostThread;
import com.meituan.android.recce.host.binary.BinWriter;
import com.meituan.android.recce.lifecycle.LifecycleState;
import com.meituan.android.recce.offline.ResourceReadyCallback;
import com.meituan.android.recce.offline.ResourceReadyCallback.RecceOfflineSource;
import com.meituan.android.recce.views.annotation.ThreadConfined;
import com.meituan.android.recce.views.base.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.base.queue.RecceQueueConfigurationImpl;
import com.meituan.android.recce.views.base.root.IRecceRootView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class MTRecceContext extends RecceContext {

    public static final int DEFAULT_VALUE = 0;

    public MTRecceContext(@NonNull Context base, BusinessContextCompat contextCompat, HostThread hostThread) {
        super(base, contextCompat, hostThread);
    }

    @Override
    @ThreadConfined("UI")
    public final void destroy() {
        // This guard makes destroy run once; a second call returns before touching fields that
        // were already cleared.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Clearing bundleReady first stops addLifecycleListener from scheduling resume callbacks
        // during teardown.
        bundleReady = false;
        if (hostInterface != null) {
            hostInterface.drop();
            hostInterface = null;
        }

        // destroyed is already true at this point, so handleException drops any RuntimeException a
        // listener throws from onHostDestroy.
        lifecycleState = LifecycleState.BEFORE_CREATE;
        for (RecceLifecycleEventListener listener : lifecycleListeners) {
            try {
                listener.onHostDestroy();
            } catch (RuntimeException e) {
                handleException(e);
            }
        }

        if (uiManagerModule != null) {
            uiManagerModule.destroy();
            uiManagerModule = null;
        }

        hostThread.quit();
        exceptionDispatcher = null;
        bridgeHandler = null;
    }

    @Override
    public final void runOnUiQueueThread(Runnable task) {
        // Needs initMessageQueues to have set uiQueueThread; before that, the assertion receives
        // null.
        Assertions.assertNotNull(uiQueueThread).runOnQueue(task);
    }

    @Override
    public final void runOnHostThread(Runnable task) {
        // Tasks go to nativeModulesQueueThread, which is a separate field from hostThread.
        Assertions.assertNotNull(nativeModulesQueueThread).runOnQueue(task);
    }

    @Override
    public final void assertOnNativeModulesQueueThread() {
        Assertions.assertNotNull(nativeModulesQueueThread).assertIsOnThread();
    }

    @Override
    public final void assertOnUiQueueThread() {
        Assertions.assertNotNull(uiQueueThread).assertIsOnThread();
    }

    @Override
    public final @Nullable Activity getActivity() {
        Context context = getBaseContext();

        if (context instanceof Activity) {
            return (Activity) context;
        }

        // Unwraps at most 10 wrapper layers. Example: an Activity wrapped twice is found on the
        // second unwrap. If no Activity turns up within that depth, or the chain ends in a
        // non-wrapper, the result is null.
        for (int i = 0; context instanceof ContextWrapper && i < 10; ++i) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }

        return null;
    }

    @Override
    public final void onHostResume() {
        lifecycleState = LifecycleState.RESUMED;
        for (RecceLifecycleEventListener listener : lifecycleListeners) {
            try {
                listener.onHostResume();
            } catch (RuntimeException e) {
                handleException(e);
            }
        }
    }

    @Override
    public final void onHostPause() {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        for (RecceLifecycleEventListener listener : lifecycleListeners) {
            try {
                listener.onHostPause();
            } catch (RuntimeException e) {
                handleException(e);
            }
        }
    }

    @Override
    public final Object getSystemService(String name) {
        // Only the layout inflater is intercepted: it is cloned onto this context once and cached,
        // so views it inflates get this context. Every other service comes from the base context.
        if ("layout_inflater".equals(name)) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }
        return getBaseContext().getSystemService(name);
    }

    @Override
    public final boolean isDestroyed() {
        return destroyed;
    }

    public final void startApplication(final String appName,
                                 @Nullable final String version, @Nullable final String webURL,
                                 final String initialProperties, @Nullable ResourceReadyCallback.RecceOfflineSource source) {
        // 恢复未销毁前的数据
        if (!TextUtils.isEmpty(initialProperties) && hostInterface != null) {
            // Saved state is restored before the start message, and only when initialProperties is
            // non-empty and a host interface exists; otherwise this step is skipped silently.
            BinWriter binWriter = new BinWriter();
            binWriter.putString(initialProperties);
            hostInterface.restoreRecceInstanceState(binWriter.asBytes());
        }
        String offlineUrl = buildOfflineUrl(webURL, source);
        // The three fields are written in this fixed order, with null values as empty strings, so
        // three strings are written every time.
        BinWriter binWriter = new BinWriter();
        binWriter.putString(offlineUrl == null ? "" : offlineUrl);
        binWriter.putString(version == null ? "" : version);
        binWriter.putString(appName == null ? "" : appName);

        sendBinaryStart(binWriter);
    }

    /** 映射 {@link RecceOfflineSource} 到 use_offline_bundle 参数（0/1/2/9） */
    public static String buildOfflineUrl(String webUrl, @Nullable RecceOfflineSource offlineSource) {
        try {
            int urlType;
            // Example: a NET_CACHE source on a URL whose query is a=1 gives
            // a=1&use_offline_bundle=1. A null source falls through to 9.
            if (offlineSource == RecceOfflineSource.LATEST_NET || offlineSource == RecceOfflineSource.NET) {
                urlType = 2;
            } else if (offlineSource == RecceOfflineSource.PRESET || offlineSource == RecceOfflineSource.PRESET_CACHE) {
                urlType = 0;
            } else if (offlineSource == RecceOfflineSource.NET_CACHE) {
                urlType = 1;
            } else {
                urlType = 9;
            }
            // If parsing or building throws, the input URL is returned unchanged.
            return Uri.parse(webUrl).buildUpon().appendQueryParameter("use_offline_bundle", String.valueOf(urlType)).build().toString();
        } catch (Exception e) {
            e.getMessage();
        }
        return webUrl;
    }

    @Override
    public final void attachRootView(IRecceRootView rootView) {
        // Does nothing on a destroyed context. The root view is held only weakly, so this context
        // does not keep it alive.
        if (destroyed) {
            return;
        }
        rootViewRef = new WeakReference<>(rootView);
        rootView.setRootViewTag(uiManagerModule.addRootView(rootView.getRootViewGroup()));
    }

    @Override
    public final void initMessageQueues(RecceQueueConfigurationImpl queueConfig) {
        // Throws if either thread is already set, so queues are configured only once per context.
        if (uiQueueThread != null || nativeModulesQueueThread != null) {
            throw new IllegalStateException("Message queue threads already initialized");
        }
        uiQueueThread = queueConfig.getUIQueueThread();
        nativeModulesQueueThread = queueConfig.getNativeModulesQueueThread();
    }

    @Override
    @Nullable
    public final RecceInnerExceptionDispatcher getExceptionDispatcher() {
        return exceptionDispatcher;
    }

    @Override
    @Nullable
    public final HostInterface getHostInterface() {
        return hostInterface;
    }

    @Override
    @NonNull
    public final HostThread getHostThread() {
        return hostThread;
    }

    @Override
    @Nullable
    public final BusinessContextCompat getBusinessContext() {
        return businessContext;
    }

    @Override
    public final IRecceRootView getRootView() {
        // Returns null both when no root view was ever attached and when the attached view has
        // been garbage-collected.
        Reference<?> ref = rootViewRef;
        if (ref != null) {
            return (IRecceRootView) ref.get();
        }
        return null;
    }

    @Override
    @Nullable
    public final RecceUIManagerModule getUIManagerModule() {
        return uiManagerModule;
    }

    @Override
    public final void handleException(Exception e) {
        // Exceptions are dropped after destroy or when no dispatcher is set; otherwise they are
        // reported as RECCE_CONTEXT_ERROR.
        if (!destroyed) {
            RecceInnerExceptionDispatcher dispatcher = this.exceptionDispatcher;
            if (dispatcher != null) {
                dispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
            }
        }
    }

    @Override
    public final void addLifecycleListener(final RecceLifecycleEventListener listener) {
        lifecycleListeners.add(listener);
        // Before the bundle is ready, nothing is replayed. Once it is ready, a listener added
        // while RESUMED gets a late onHostResume posted to the UI queue, and the posted task
        // checks membership and state again because a pause or removal may happen before it runs.
        // Any state other than the three listed throws.
        if (this.bundleReady) {
            switch (lifecycleState) {
                case RESUMED:
                    runOnUiQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lifecycleListeners.contains(listener)
                                    && lifecycleState == LifecycleState.RESUMED) {
                                try {
                                    listener.onHostResume();
                                } catch (RuntimeException e) {
                                    handleException(e);
                                }
                            }
                        }
                    });
                    break;
                case BEFORE_RESUME:
                case BEFORE_CREATE:
                    break;
                default:
                    throw new IllegalStateException("Unhandled lifecycle state.");
            }
        }
    }

    @Override
    public final boolean isBundleReady() {
        return bundleReady;
    }

    @Override
    public final void loadBundle() {
        // Does nothing after destroy; the business context must already be attached.
        if (destroyed) {
            return;
        }
        Assertions.assertNotNull(businessContext, "RecceBusinessContextCompat must be attached");
        businessContext.getBundleInfo();

        // The SO and bundle start stages are marked SUCCESS in the monitor before the superclass
        // starts loading.
        businessContext.getProcessMonitor().setStatus(RecceProcessMonitor.Process.RECCE_SO_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        businessContext.getProcessMonitor().setStatus(RecceProcessMonitor.Process.RECCE_BUNDLE_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        // 加载 SO 和离线 bundle: the context's loaders (RecceSoLoader, BundleLoader) load both side
        // by side, and the bundle runs on the host thread once both are in.
        super.loadBundle();
    }

    public static final class BundleReadyCallback {
        /**
         * The weak reference lets a pending callback outlive a discarded context; once the context
         * is collected, the callback does nothing. A failed load also does nothing here.
         */
        public final WeakReference<MTRecceContext> contextRef;

        public BundleReadyCallback(MTRecceContext reccecontext) {
            contextRef = new WeakReference<>(reccecontext);
        }

        public final void onBundleReady(boolean successful, @Nullable RecceOfflineSource offlineSource) {
            Objects.toString(Thread.currentThread());
            MTRecceContext recceContext = contextRef.get();
            if (recceContext == null) {
                return;
            }
            if (successful) {
                // runBundle is queued on the host thread rather than run on whichever thread
                // delivered the callback.
                recceContext.hostThread.execute(recceContext::runBundle);
            }
        }
    }
}
