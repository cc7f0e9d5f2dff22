package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.app.Activity;

import com.meituan.android.internationalBase.neo.base.view.DefaultLoadingImpl;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.view.LoadingDialog;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * Shows or hides the page's loading dialog of one loading type on the main thread. The dialog is
 * kept in the page's data container under LOADING_DIALOG_TAG + "_" + type, so later calls of the
 * same type reuse it.
 */
public final class LoadingTask implements Runnable {
    public final BridgeContext context;
    public final String loadingType;
    public final String action;
    public final String message;

    public LoadingTask(BridgeContext context, String loadingType, String action, String message) {
        this.context = context;
        this.loadingType = loadingType;
        this.action = action;
        this.message = message;
    }

    @Override
    public void run() {
        DataContainer container = context.getDataContainer();
        String key = LoadingBridgeCommand.LOADING_DIALOG_TAG + "_" + loadingType;
        LoadingDialog loadingDialog;
        Object cached = container.get(key);
        if (cached instanceof LoadingDialog) {
            loadingDialog = (LoadingDialog) cached;
        } else {
            // The first dialog registered for the type wins; DefaultLoadingImpl stands in when
            // none is registered.
            List<LoadingDialog> registered = ServiceLoader2.load(LoadingDialog.class, loadingType);
            if (registered == null || registered.isEmpty()) {
                loadingDialog = new DefaultLoadingImpl();
            } else {
                loadingDialog = registered.get(0);
            }
            container.put(key, loadingDialog);
            Activity activity = context.getActivity();
            if (activity != null) {
                loadingDialog.create(activity);
            }
        }
        if ("show".equals(action)) {
            loadingDialog.setMessage(message);
        } else if ("hidden".equals(action)) {
            // Dropped from the container, so the next show builds a fresh dialog.
            loadingDialog.dismiss();
            container.remove(key);
        }
    }
}
