/*
 * Shows or hides a shared loading dialog for "globalpay.loading": exec records the host activity,
 * applies action "show" or "dismiss", and always answers success. onDestroy reuses the recorded
 * activity to remove the dialog when the handler is destroyed.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import org.json.JSONObject;

public class PayLoadingJsHandler extends BaseJsHandler implements FinanceJsHandler {

    /**
     * Set on each exec; it stays null until the first call, so onDestroy before any exec passes
     * null to destroyDialog.
     */
    private Activity mActivity;

    @Override
    public String getMethodName() {
        return "globalpay.loading";
    }

    @Override
    public String getSignature() {
        return "c+22idGHYRWRjyasrkhRFjSFSE0Z+92NRXuF5oO683OS2SqUgt9rPn4n15iXpZkavlicLCLFpcG3iKPZxLKz3w==";
    }

    @Override
    public void exec() {
        mActivity = jsHost().getActivity();

        JSONObject args = jsBean().argsJson;
        String action = args.optString("action", "");

        // Any other action, including an empty one, leaves the dialog as it is and still gets a
        // success reply.
        switch (action) {
            case "show":
                showLoading();
                break;
            case "dismiss":
                dismissLoading();
            default:
        }
        jsCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialogs.destroyDialog(mActivity);
    }

    public void showLoading() {
        LoadingDialogs.showDialog(mActivity);
    }

    public void dismissLoading() {
        LoadingDialogs.dismissDialog(mActivity);
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }
}
