/*
 * Drives pre-rendering of one MRN bundle through two callbacks. onInstanceReady records the
 * instance, prepares it for rendering and, when keepAlive is set, caches it by bundle name.
 * onReactContextReady then loads the bundle and, after loading, may post a PreRenderPageTask for
 * pageName. The visible paths report their outcome through BundleLoaderHelper.finishPreRender,
 * passing an error type on failure. If no instance was set, the context callback finishes with
 * ERROR_CREATE_MRN_INSTANCE.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.config.horn.PreRenderConfig;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.android.mrn.util.MrnLogger;
import com.meituan.android.mrn.utils.ThreadUtils;

import java.util.Map;

public final class MRNPreRenderCallback extends com.meituan.android.mrn.container.callback.MRNInstanceCallback {
    public final boolean keepAlive;
    public final MRNBundle bundle;
    public final String pageName;
    public final Context context;
    public final Bundle options;
    /**
     * Set by onInstanceReady and later read by the context callback and its nested handler and
     * runnable.
     */
    public MRNInstance mrnInstance;

    public MRNPreRenderCallback(final boolean keepAlive, final MRNBundle bundle, final String pageName,
            final Context context, final Bundle options) {
        this.keepAlive = keepAlive;
        this.bundle = bundle;
        this.pageName = pageName;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void onReactContextReady(ReactContext reactContext, MRNErrorType errorType) {
        final MRNInstance instance = this.mrnInstance;
        final MRNBundle bundle = this.bundle;
        // Loading needs both an instance and a React context; otherwise the else branch reports
        // instance creation failure.
        if (instance != null && reactContext != null) {
            try {
                MRNExceptionsManagerModule module = reactContext.getNativeModule(MRNExceptionsManagerModule.class);
                if (module != null) {
                    // The handler reads the mrnInstance field when an exception occurs, not the
                    // local copy.
                    module.addJSCallExceptionHandler(new JSCallExceptionHandler() {
                        @Override
                        public final void handleException(Exception exception) {
                            MRNPreRenderCallback.this.mrnInstance.onJSCallException();
                        }
                    });
                }
            } catch (Exception e) {
                // A failure to register the handler is only logged, so bundle loading still goes
                // ahead.
                FLog.d("MRNPreRenderUtil", e.getMessage(), e);
            }
            try {
                // When loadBundle returns false, finishPreRender is called directly below with no
                // error type; the runnable holds the path that finishes after loading.
                final boolean result = instance.loadBundle(bundle, new Runnable() {
                    @Override
                    public final void run() {
                        // The state becomes 3 after loading and is raised to 4 only if a page task
                        // is posted.
                        MRNPreRenderCallback.this.mrnInstance.preRenderState = 3;
                        String pageName = MRNPreRenderCallback.this.pageName;
                        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(
                                MRNPreRenderCallback.this.bundle.name)) {
                            // A page is pre-rendered only when pageName and the bundle name are
                            // both non-empty and PreRenderConfig enables pre-rendering for that
                            // bundle name.
                            if (PreRenderConfig.isPreRenderEnabled(
                                    MRNPreRenderCallback.this.bundle.name)) {
                                ThreadUtils.post(new PreRenderPageTask(
                                        MRNPreRenderCallback.this.mrnInstance,
                                        MRNPreRenderCallback.this.context,
                                        MRNPreRenderCallback.this.options,
                                        pageName));
                                MRNPreRenderCallback.this.mrnInstance.preRenderState = 4;
                            }
                        }
                        // Finishes without an error whether or not a page task was posted.
                        BundleLoaderHelper.finishPreRender(
                                MRNPreRenderCallback.this.mrnInstance,
                                null,
                                bundle,
                                null);
                    }
                });
                if (!result) {
                    BundleLoaderHelper.finishPreRender(
                            instance,
                            null,
                            bundle,
                            null);
                }
            } catch (Throwable throwable) {
                // Any throwable thrown while starting the load is reported as RENDER_ERROR.
                BundleLoaderHelper.finishPreRender(
                        instance,
                        null,
                        bundle,
                        MRNErrorType.RENDER_ERROR
                );
            }
        } else {
            BundleLoaderHelper.finishPreRender(
                    instance,
                    null,
                    bundle,
                    MRNErrorType.ERROR_CREATE_MRN_INSTANCE);
        }
    }

    @Override
    public final void onInstanceReady(MRNInstance instance, MRNErrorType type) {
        mrnInstance = instance;
        if (instance != null) {
            instance.prepareRender();
            if (keepAlive) {
                String bundleName = bundle.name;
                // A bundle with no name is never kept alive.
                if (!TextUtils.isEmpty(bundleName)) {
                    LruCache aliveInstances = BundleLoaderHelper.aliveInstances;
                    synchronized (aliveInstances) {
                        // At most three instances stay alive; the least recently used one is released first.
                        if (aliveInstances.size() == 3) {
                            try {
                                // snapshot() lists entries from least to most recently accessed,
                                // so its first key is the one removed and destroyed to make room.
                                if (aliveInstances.snapshot() != null) {
                                    BundleLoaderHelper.destroyInstance((MRNInstance) aliveInstances.remove(
                                            ((Map.Entry) aliveInstances.snapshot().entrySet().iterator().next()).getKey()));
                                }
                            } catch (Throwable e) {
                                // If eviction fails, the error is logged and the new instance is
                                // still added.
                                MrnLogger.logError("[MRNPreRenderUtil@addAliveBundle]", e);
                            }
                        }
                        // Putting a bundle name that is already cached replaces its entry instead
                        // of adding another.
                        BundleLoaderHelper.aliveInstances.put(bundleName, instance);
                    }
                }
            }
        } else {
            // A null instance ends pre-rendering at once, with no instance and
            // ERROR_CREATE_MRN_INSTANCE.
            BundleLoaderHelper.finishPreRender(
                    null,
                    null,
                    bundle,
                    MRNErrorType.ERROR_CREATE_MRN_INSTANCE);
        }
    }
}
