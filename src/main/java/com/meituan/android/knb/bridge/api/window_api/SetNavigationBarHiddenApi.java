/*
 * Bridge API that sets the navigation bar's visibility: prepareWindow resets it through
 * RecceLaunchRunnable action 0, and asyncInvoke turns the parameter's flag into
 * ContainerSettings.enabled and applies it on the main thread via NavBarHiddenRunnable. Both paths
 * and canIUse need a non-null NavigationController from the runtime.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.ContainerSettings;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiCallback;

public final class SetNavigationBarHiddenApi extends BaseWindowApi implements AsyncInvokeApi {

    public SetNavigationBarHiddenApi(KnbContextImpl containerRuntime, TunnelIdHolder pageLoader) {
        super(containerRuntime, pageLoader);
    }


    @Override
    public final void prepareWindow() {
        NavigationController navigationController = runtime.getRuntime();
        if (navigationController == null) {
            return;
        }
        // A missing controller skips the reset entirely; otherwise action 0 calls
        // updateNavVisibility with default settings and true.
        ThreadUtils.runOnMainThread(new RecceLaunchRunnable(navigationController, 0));
    }

    @Override
    public final void asyncInvoke(ApiCallback bridgeCallback, Object jsJavaBridgeObj) throws Exception {
        if (!(jsJavaBridgeObj instanceof SetNavigationBarHiddenParam)) {
            bridgeCallback.onFail(400, "参数格式错误", ApiErrors.fromCode(29999));
            return;
        }

        NavigationController navigationController = runtime.getRuntime();
        if (navigationController == null) {
            bridgeCallback.onFail(ApiResponse.NOT_FUND, "桥能力没有实现", ApiErrors.fromCode(57996));
            return;
        }

        ContainerSettings navBarState = new ContainerSettings();
        // Any non-zero flag sets enabled, so 1 or -1 gives true and only 0 gives false.
        navBarState.enabled = ((SetNavigationBarHiddenParam) jsJavaBridgeObj).flag != 0;
        ThreadUtils.runOnMainThread(new NavBarHiddenRunnable(navigationController, navBarState));
        // Success is reported as soon as the task is handed to runOnMainThread, without waiting
        // for the visibility change.
        bridgeCallback.onSuccess("");
    }

    @Override
    public final boolean canIUse() {
        NavigationController navigationController = runtime.getRuntime();
        return navigationController != null;
    }
}
