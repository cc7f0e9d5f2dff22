/*
 * Shared flow for the bridge APIs that set one title-bar button: asyncInvoke checks the parameter
 * and the runtime, turns a NavigationItemParam into a TitleBarConfig and hands it to the
 * subclass's applyButton. prepareWindow resets the button to disabled through ShowButtonTask on
 * the main thread. Each visible button gets a ButtonClickListener that reports clicks under
 * getApiName.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.TitleBarConfig;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;

public abstract class BaseNavigationItemApi extends BaseWindowApi implements AsyncInvokeApi {
    public BaseNavigationItemApi(KnbContextImpl containerRuntime, TunnelIdHolder pageLoader) {
        super(containerRuntime, pageLoader);
    }

    @Override
    public final void prepareWindow() {
        // Reset the button to the disabled state on the main thread
        ThreadUtils.runOnMainThread(new ShowButtonTask(this));
    }

    @Override
    public final void asyncInvoke(ApiCallback apiCallback, Object jsJavaBridgeObj) throws Exception {
        if (!(jsJavaBridgeObj instanceof NavigationItemParam)) {
            apiCallback.onFail(400, "参数格式错误", ApiErrors.fromCode(29999));
            return;
        }

        if (!canIUse()) {
            apiCallback.onFail(500, "当前页面不支持该操作", ApiErrors.fromCode(57998));
            return;
        }

        try {
            NavigationItemParam param = (NavigationItemParam) jsJavaBridgeObj;
            // Only the value 1 disables; 0 or any other value builds a visible button.
            boolean disable = param.disable == 1;
            //如果是隐藏按钮
            if (disable) {
                // The disabled path calls applyButton on the caller's thread with an empty config,
                // unlike the visible path below.
                applyButton(new TitleBarConfig(), disable);
                apiCallback.onSuccess("");
                return;
            }

            TitleBarConfig item = new TitleBarConfig();
            // Fields are mapped across: text to subtitle, icon to rightText, type to title.
            item.subtitle = param.text;
            item.rightText = param.icon;
            item.title = param.type;
            item.setClickListener(new ButtonClickListener(this));
            ThreadUtils.runOnMainThread(new androidx.camera.camera2.internal.k(this, item, 3));
            apiCallback.onSuccess("");
        } catch (Exception e) {
            apiCallback.onFail(500, "设置失败", ApiErrors.fromCode(57998));
        }
    }

    @Override
    public final boolean canIUse() {
        NavigationController navigationController = runtime.getRuntime();
        return navigationController != null;
    }

    /**
     * The returned name is also the event name that a click on this button sends to the front end.
     */
    public abstract String getApiName();

    /**
     * 真正执行逻辑的设置按钮
     */
    public abstract void applyButton(TitleBarConfig render, boolean isDisable);
}
