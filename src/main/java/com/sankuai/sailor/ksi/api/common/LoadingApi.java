/*
 * Exposes showing and hiding a loading dialog as UI-thread API calls, with the one current dialog
 * kept in loadingDialog. showLoading dismisses any earlier dialog before showing a new one, so
 * repeated calls leave one dialog tracked. Both calls answer with a map holding result true. A
 * pause dismisses and clears the dialog, and destroy only drops the reference.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.AlertDialog;

import com.meituan.msi.lifecycle.ApiLifecycle;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;

public class LoadingApi implements IKsiApi, ApiLifecycle {
    public AlertDialog loadingDialog;

    @KsiApiMethod(name = "showLoading", scope = "ksi.default", request = ShowLoadingParam.class, response = HashMap.class, onUiThread = true)
    public void showLoading(ShowLoadingParam param, KsiApiContext ctx) {
        LoadingDialogs.dismiss(loadingDialog);
        // The value "style1" picks style 1, and any other loadingType, including the default empty
        // string, picks style 0.
        loadingDialog = LoadingDialogs.show("style1".equals(param.loadingType) ? 1 : 0, ctx.getActivity());
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", true);
        ctx.onSuccess(data);
    }


    @KsiApiMethod(name = "hideLoading", scope = "ksi.default", onUiThread = true)
    public void hideLoading(KsiApiContext ctx) {
        // The field still holds the dismissed dialog until showLoading, onPause or onDestroy
        // replaces or clears it.
        LoadingDialogs.dismiss(loadingDialog);
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", true);
        ctx.onSuccess(data);
    }

    @Override
    public final void onPause() {
        if (loadingDialog != null) {
            LoadingDialogs.dismiss(loadingDialog);
            loadingDialog = null;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
        // Clears the reference without dismissing.
        loadingDialog = null;
    }

    @KsiSupport
    public static final class ShowLoadingParam {
        public String loadingType = "";
    }
}
