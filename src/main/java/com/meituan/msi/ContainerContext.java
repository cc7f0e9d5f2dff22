/*
 * Holds everything one container hands to the APIs it calls: its host, dispatcher, pages, intent,
 * activity starter, file and storage providers, the registry of API objects and a path mapper
 * built over that registry. Metrics reporters are made lazily, one per protocol, in a map whose
 * monitor also guards the lifecycle state. A reporter made after the container has moved on gets
 * the lifecycle calls it missed. Trace calls look up the reporter for the request's protocol and
 * pass the event on. Activity starts go to the container's starter first, then to its host.
 */
package com.meituan.msi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.msi.api.ApiProvider;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.RequestOptions;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.ActivityStarter;
import com.meituan.msi.context.ApiPathMapper;
import com.meituan.msi.context.ContainerInfoProvider;
import com.meituan.msi.context.HostContext;
import com.meituan.msi.defaultcontext.DefaultApiPathMapper;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.metrics.MetricsTracer;
import com.meituan.msi.protocol.IApiProtocolProvider;
import com.meituan.msi.protocol.ProtocolProviders;
import com.meituan.msi.provider.DefaultFilePathProvider;
import com.meituan.msi.provider.DefaultStorageProvider;
import com.meituan.msi.provider.FilePathProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a container offers the APIs of its calls: its parts as given to ApiPortal, the registry of
 * its API objects, and the metrics of each protocol it calls.
 */
public final class ContainerContext {
    /**
     * Made before the constructor body runs, so the path mapper built there can already wrap it.
     */
    public final ApiProvider apiProvider = new ApiProvider();
    public final ContainerInfoProvider containerInfoProvider;
    public final HostContext hostContext;
    public final EventDispatcher eventDispatcher;
    public final com.meituan.msi.context.i pageManager;
    public final com.meituan.msi.context.j intentContext;
    public final ActivityStarter activityStarter;
    public final FilePathProvider fileProvider;
    public final com.meituan.msi.provider.e storageProvider;
    public final ApiPathMapper apiPathMapper;
    public final Map<String, Object> extraParams;
    /**
     * Keyed by protocol name. A null value records that the protocol has no provider or no
     * reporter, so the lookup is not repeated.
     */
    private final Map<String, com.meituan.msi.metrics.c> metrics = new HashMap<>();
    /**
     * Lifecycle level of the container, 0 until allMetrics sets it. getMetrics reads it to catch
     * up new reporters: above 0 means onCreate is due, and 2 also means onResume.
     */
    int state;

    public ContainerContext(ContainerInfoProvider containerInfoProvider, HostContext hostContext,
            EventDispatcher eventDispatcher, com.meituan.msi.context.i pageManager, com.meituan.msi.context.j intentContext,
            ActivityStarter activityStarter, FilePathProvider fileProvider, com.meituan.msi.provider.e storageProvider,
            Map<String, Object> extraParams) {
        this.containerInfoProvider = containerInfoProvider;
        this.hostContext = hostContext;
        this.eventDispatcher = eventDispatcher;
        this.pageManager = pageManager;
        this.intentContext = intentContext;
        this.activityStarter = activityStarter;
        // Missing file and storage providers fall back to the defaults, so both fields are never
        // null after construction.
        this.fileProvider = fileProvider != null ? fileProvider : new DefaultFilePathProvider();
        this.storageProvider = storageProvider != null ? storageProvider : new DefaultStorageProvider();
        this.extraParams = extraParams;
        this.apiPathMapper = new DefaultApiPathMapper(apiProvider);
    }

    public ContainerInfoProvider getContainer() {
        return containerInfoProvider;
    }

    /**
     * Returns the same object as getContainer.
     */
    public ContainerInfoProvider getContainerDelegate() {
        return containerInfoProvider;
    }

    public ContainerInfo getContainerInfo() {
        return containerInfoProvider == null ? null : containerInfoProvider.getContainerInfo();
    }

    public com.meituan.msi.context.i getPageManager() {
        return pageManager;
    }

    public ApiPathMapper getApiPathMapper() {
        return apiPathMapper;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public Activity getActivity() {
        return hostContext == null ? null : hostContext.getActivity();
    }

    /**
     * Falls back to the process-wide context when there is no host or the host gives none. The
     * result can still be null before MsiContext.setContext has been called.
     */
    public Context getContext() {
        Context ctx = hostContext == null ? null : hostContext.getContext();
        return ctx != null ? ctx : MsiContext.getContext();
    }

    /**
     * The file paths in the short-named form the protocols' contexts hand out.
     */
    public com.meituan.msi.provider.a_2 getFileProvider() {
        // A provider that already has the short-named form is returned as is. Otherwise a new
        // wrapper is made on each call, and each of its methods forwards to the matching
        // FilePathProvider method.
        if (fileProvider instanceof com.meituan.msi.provider.a_2) {
            return (com.meituan.msi.provider.a_2) fileProvider;
        }
        final FilePathProvider paths = fileProvider;
        return new com.meituan.msi.provider.a_2() {
            @Override
            public String a(String name) {
                return paths.getMsiFileUrl(name);
            }

            @Override
            public String b() {
                return paths.getUsrPath();
            }

            @Override
            public String c() {
                return paths.getTempDirPath();
            }

            @Override
            public File e() {
                return paths.getStoreDir();
            }

            @Override
            public String f(String path) {
                return paths.resolvePath(path);
            }

            @Override
            public String g(String name) {
                return paths.getTempFilePath(name);
            }
        };
    }

    public com.meituan.msi.provider.e getStorageProvider() {
        return storageProvider;
    }

    /**
     * The metrics of a protocol in this container, made on first use.
     */
    public com.meituan.msi.metrics.c getMetrics(String protocol) {
        com.meituan.msi.metrics.c reporter;
        int current;
        synchronized (metrics) {
            reporter = metrics.get(protocol);
            // The containsKey check makes a cached null count as a hit, so a protocol with no
            // reporter returns null without asking ProtocolProviders again.
            if (reporter != null || metrics.containsKey(protocol)) {
                return reporter;
            }
            IApiProtocolProvider provider = ProtocolProviders.get(protocol);
            reporter = provider == null ? null : provider.d();
            metrics.put(protocol, reporter);
            // The state is read under the same lock as the insert. The catch-up below then matches
            // the level at the moment the reporter was added.
            current = state;
        }
        // The lifecycle calls run outside the lock. For example, a reporter created while state is
        // 2 gets onCreate and then onResume; at state 0 it gets neither.
        if (reporter instanceof LifecycleListener && current > 0) {
            ((LifecycleListener) reporter).onCreate();
            if (current == 2) {
                ((LifecycleListener) reporter).onResume();
            }
        }
        return reporter;
    }

    /**
     * The metrics of the protocols whose metrics trace points under their own names.
     */
    public MetricsTracer getMetricsTracer() {
        // Returns the first tracer in HashMap iteration order, so with several tracing reporters
        // the choice is not fixed.
        synchronized (metrics) {
            for (com.meituan.msi.metrics.c reporter : metrics.values()) {
                if (reporter instanceof MetricsTracer) {
                    return (MetricsTracer) reporter;
                }
            }
        }
        return null;
    }

    /**
     * Sets the new state and returns a snapshot of the non-null reporters in one locked step.
     * Callers can then notify them without holding the lock.
     */
    List<com.meituan.msi.metrics.c> allMetrics(int newState) {
        synchronized (metrics) {
            state = newState;
            List<com.meituan.msi.metrics.c> list = new ArrayList<>();
            for (com.meituan.msi.metrics.c reporter : metrics.values()) {
                if (reporter != null) {
                    list.add(reporter);
                }
            }
            return list;
        }
    }

    void traceRequest(ApiRequest<?> request) {
        com.meituan.msi.metrics.c reporter = getMetrics(request.getProtocol());
        if (reporter != null) {
            try {
                reporter.traceRequest(request);
            } catch (RuntimeException e) {
                MsiLogger.log("traceRequest error: " + e.getMessage());
            }
        }
    }

    void traceNativeCallback(ApiRequest<?> request) {
        com.meituan.msi.metrics.c reporter = getMetrics(request.getProtocol());
        // Both ids must be present. Unlike traceRequest, an exception thrown by the reporter is
        // not caught here.
        if (reporter != null && request.getCallbackId() != null && request.getTraceId() != null) {
            reporter.traceNativeCallback(request.getCallbackId(), request.getTraceId());
        }
    }

    void traceContainerInvoke(String callbackId) {
        // Passing the current state leaves it unchanged, so this only takes the snapshot.
        for (com.meituan.msi.metrics.c reporter : allMetrics(state)) {
            reporter.traceContainerInvoke(callbackId);
        }
    }

    /**
     * Starts an activity for an API through the container's starter, else its host.
     */
    public void startActivityForResult(Intent intent, RequestOptions options, ActivityResultListener listener) {
        if (activityStarter != null) {
            activityStarter.startActivityForResult(intent, options, listener);
        } else if (hostContext != null) {
            // The host needs a request code, so absent options mean code 0.
            hostContext.startActivityForResult(options == null ? 0 : options.requestCode, intent, listener);
        } else if (listener != null) {
            // With neither a starter nor a host, the listener is told of the failure. Without a
            // listener the call does nothing.
            listener.onFail("no host to start activity");
        }
    }
}
