package com.meituan.android.mrn.container;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.config.ProviderRegistry;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.android.mrn.router.MRNRouter;
import com.meituan.android.mrn.utils.LoganLogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The page logic shared by MRNBaseActivity and MRNBaseFragment: finds the engine of the page's
 * bundle, renders the page's root view into the scene's container once the engine is ready, and
 * switches the scene to its error view when the page cannot show.
 */
public class SceneCompatDelegate {

    /** The screen an MRN page is shown in: an activity or a fragment. */
    public interface Scene extends MRNContainer {
        Activity getActivity();

        ViewGroup getContainerView();

        View getErrorView();

        void hideLoadingView();
    }

    /** Handles exceptions of the page's JS calls on the main thread (see ReloadOnErrorRunnable). */
    public static final class JSCallExceptionHandler
            implements com.meituan.android.mrn.engine.JSCallExceptionHandler {
        public final SceneCompatDelegate delegate;

        public JSCallExceptionHandler(SceneCompatDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handleException(Exception exception) {
            delegate.mainHandler.post(new ReloadOnErrorRunnable(this, exception.getMessage()));
        }
    }

    /** A render that waits for the engine; it does not keep a closed page alive. */
    public static final class PendingLoadTask implements ReactInstanceManager.ReactInstanceEventListener {
        public final WeakReference<SceneCompatDelegate> delegateRef;
        public final Bundle loadParams;

        public PendingLoadTask(SceneCompatDelegate delegate, Bundle loadParams) {
            this.delegateRef = new WeakReference<>(delegate);
            this.loadParams = loadParams;
        }

        public SceneCompatDelegate getDelegate() {
            return delegateRef.get();
        }

        @Override
        public void onReactContextInitialized(ReactContext context) {
            SceneCompatDelegate delegate = getDelegate();
            if (delegate != null) {
                delegate.mainHandler.post(new EngineStateRunnable(this));
            }
        }
    }

    public final Scene scene;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final JSCallExceptionHandler jsCallExceptionHandler = new JSCallExceptionHandler(this);
    public MRNRouter router;
    public PageRecord pageRecord;
    public ViewGroup containerView;
    public MRNRootView reactRootView;
    public MRNInstance instance;
    public MRNErrorType errorType;
    public boolean hasReloadedOnError;

    public SceneCompatDelegate(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public MRNInstance getInstance() {
        return instance;
    }

    /** The page's own React packages, those its business registers for its bundle. */
    public ArrayList getPackages() {
        return router == null ? null : ProviderRegistry.getReactPackages(router.getBizName(), router.getBundleName());
    }

    public String getBundleName() {
        return router == null ? null : router.getBundleName();
    }

    public String getModuleName() {
        return router == null ? null : router.getModuleName();
    }

    /** Reads the page's route from its URL and starts loading it. */
    public void onCreate(Uri uri) {
        Activity activity = scene.getActivity();
        router = new MRNRouter(uri);
        pageRecord = new PageRecord(activity, router.getBundleName(), router.getModuleName());
        containerView = scene.getContainerView();
        reactRootView = new MRNRootView(activity);
        mainHandler.post(new ContainerDispatchRunnable(this, 0));
    }

    /** Takes the newest engine of the page's bundle and renders on it once it is ready. */
    public void loadPage(boolean forceUpdate, boolean isRetry) {
        LoganLogUtils.logWarn("[MRNSceneCompatDelegate@loadPage]", "forceUpdate=" + forceUpdate + " retry=" + isRetry);
        scene.showLoadingView();
        MRNInstance found = null;
        for (MRNInstance candidate : MRNInstanceManager.getInstance().getInstances()) {
            if (candidate.bundle != null && candidate.bundle.name.equals(router.getBundleName())
                    && (found == null || candidate.startTime > found.startTime)) {
                found = candidate;
            }
        }
        if (found == null || found.getReactInstanceManager() == null) {
            showError(MRNErrorType.ERROR_CREATE_MRN_INSTANCE);
            return;
        }
        instance = found;
        PendingLoadTask task = new PendingLoadTask(this, scene.getLaunchOptions());
        if (found.isReady()) {
            mainHandler.post(new EngineStateRunnable(task));
            return;
        }
        ReactInstanceManager manager = found.getReactInstanceManager();
        manager.addReactInstanceEventListener(task);
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }

    public void onInstanceReady() {
        if (reactRootView == null) {
            reactRootView = new MRNRootView(scene.getActivity());
        }
        // The page hears of its JS calls' exceptions through the instance's exceptions manager.
        ReactInstanceManager manager = instance == null ? null : instance.getReactInstanceManager();
        ReactContext context = manager == null ? null : manager.getCurrentReactContext();
        MRNExceptionsManagerModule module = context == null ? null
                : context.getNativeModule(MRNExceptionsManagerModule.class);
        if (module != null) {
            module.addJSCallExceptionHandler(jsCallExceptionHandler);
        }
    }

    /** Puts the page's root view into the container and hides the loading views. */
    public static void startRender(SceneCompatDelegate delegate, Bundle loadParams) {
        if (delegate.containerView == null || delegate.reactRootView == null) {
            delegate.showError(MRNErrorType.RENDER_ERROR);
            return;
        }
        if (delegate.reactRootView.getParent() == null) {
            delegate.containerView.addView(delegate.reactRootView);
        }
        delegate.pageRecord.updateLoadStep(1);
        delegate.scene.hideLoadingView();
    }

    public void showError(MRNErrorType type) {
        errorType = type;
        if (pageRecord != null) {
            pageRecord.errorCode = getErrorCode();
        }
        scene.showErrorView();
    }

    /** The shown error's number, counted from 1 in MRNErrorType's order; 0 while none is shown. */
    public int getErrorCode() {
        return errorType == null ? 0 : errorType.ordinal() + 1;
    }

    /** The error view's retry button: loads the page again on a new root view. */
    public void retry() {
        errorType = null;
        View errorView = scene.getErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        pageRecord.setRetry(true);
        pageRecord.restartMonitor();
        clearContainer();
        resetInstance();
        loadPage(router.isForceUpdate(), true);
    }

    public void clearContainer() {
        if (containerView != null) {
            containerView.removeAllViews();
        }
    }

    /** Drops the engine and the old root view; the next load takes the newest engine again. */
    public void resetInstance() {
        instance = null;
        reactRootView = new MRNRootView(scene.getActivity());
    }
}
