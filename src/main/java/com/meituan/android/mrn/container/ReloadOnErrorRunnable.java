/*
 * Decides how a JS call exception on a scene delegate is handled. If the container is missing or
 * already has children, it shows a runtime JS error. Otherwise it tries a single reload. It shows
 * a render error instead if a reload already happened or if the scene, container or root view is
 * missing. A reload marks a retry, restarts monitoring, shows the loading view, clears the
 * container and instance, hides the error view and loads the page with both flags true.
 */
package com.meituan.android.mrn.container;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.utils.LoganLogUtils;

public final class ReloadOnErrorRunnable implements Runnable {
    public final String errorMessage;
    public final SceneCompatDelegate.JSCallExceptionHandler owner;

    public ReloadOnErrorRunnable(SceneCompatDelegate.JSCallExceptionHandler jSCallExceptionHandler, String errorMessage) {
        this.owner = jSCallExceptionHandler;
        this.errorMessage = errorMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewGroup viewGroup = this.owner.delegate.containerView;
        MRNErrorType mRNErrorType;
        // Content already rendered: report the JS error instead of reloading
        if (viewGroup == null || viewGroup.getChildCount() > 0) {
            LoganLogUtils.logWarn("[DelegateJSCallExceptionHandler@run]", "MRNSceneCompatDelegate\uff1amrnJSErrorShowError " + this.errorMessage);
            this.owner.delegate.showError(MRNErrorType.RUNTIME_JS_ERROR);
            return;
        }
        mRNErrorType = MRNErrorType.RENDER_ERROR;
        // Only one reload attempt per delegate
        if (this.owner.delegate.hasReloadedOnError) {
            LoganLogUtils.logWarn("[DelegateJSCallExceptionHandler@run]", "MRNSceneCompatDelegate\uff1amrnJSErrorLoad " + this.errorMessage);
            this.owner.delegate.showError(mRNErrorType);
            return;
        }
        // The flag is set before reloading, so a second failure during the reload shows the render
        // error instead of reloading again.
        this.owner.delegate.hasReloadedOnError = true;
        PageRecord pageRecord = this.owner.delegate.pageRecord;
        if (pageRecord != null) {
            pageRecord.recordReload();
        }
        SceneCompatDelegate sceneCompatDelegate2 = this.owner.delegate;
        LoganLogUtils.logWarn("[MRNSceneCompatDelegate@reLoad]", "MRNSceneCompatDelegate\uff1areLoad");
        if (sceneCompatDelegate2.getScene() == null || sceneCompatDelegate2.containerView == null || sceneCompatDelegate2.reactRootView == null) {
            sceneCompatDelegate2.showError(mRNErrorType);
        } else {
            sceneCompatDelegate2.pageRecord.setRetry(true);
            // The retry flag is set before monitoring restarts.
            sceneCompatDelegate2.pageRecord.restartMonitor();
            sceneCompatDelegate2.getScene().showLoadingView();
            sceneCompatDelegate2.clearContainer();
            sceneCompatDelegate2.resetInstance();
            View errorView = sceneCompatDelegate2.getScene().getErrorView();
            if (errorView != null) {
                // The value 8 is View.GONE, so the error view takes no layout space while the page
                // loads.
                errorView.setVisibility(8);
            }
            // This passes true as the second argument, unlike the type 0 dispatch in
            // ContainerDispatchRunnable, which passes false.
            sceneCompatDelegate2.loadPage(true, true);
        }
    }
}
