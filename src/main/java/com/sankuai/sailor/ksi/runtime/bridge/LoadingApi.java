/*
 * Shows and hides one loading dialog for KSI callers through LoadingDialogs. The dialog and the
 * context from the last showLoading call are kept in fields shared by the API methods and the
 * lifecycle hooks. onPause hides the dialog and answers that stored context again, and onDestroy
 * drops the dialog reference.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;
import android.app.AlertDialog;

import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.meituan.msi.lifecycle.ILifecycleCallback;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class LoadingApi implements IKsiApi, ILifecycleCallback {

    public AlertDialog loadingDialog;
    /**
     * Set only by showLoading; onPause passes it to hideLoading, which calls onSuccess on it.
     */
    public KsiApiContext callback;

    @KsiApiMethod(name = "hideLoading", onUiThread = true, scope = "ksi.default")
    public void hideLoading(KsiApiContext callback) {
        LoadingDialogs.dismiss(loadingDialog);
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", true);
        callback.onSuccess(data);
    }

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onDestroy() {
        loadingDialog = null;
    }

    @Override
    public final void onPause() {
        hideLoading(callback);
    }

    @Override
    public final void onResume() {

    }

    @KsiApiMethod(name = "showLoading", onUiThread = true, response = HashMap.class, scope = "ksi.default")
    public void showLoading(KsiApiContext callback) {
        this.callback = callback;
        Activity activity = callback.getActivity();
        // With no usable activity, the dialog is shown on the application context from
        // AppContextHolder.
        if (activity == null || activity.isFinishing()) {
            this.loadingDialog = LoadingDialogs.show(AppContextHolder.getContext());
        } else {
            // Dismissing the previous dialog before the field is replaced keeps an earlier dialog
            // from staying on screen with nothing referencing it.
            LoadingDialogs.dismiss(loadingDialog);
            this.loadingDialog = LoadingDialogs.show(activity);
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", true);
        callback.onSuccess(data);
    }
}
