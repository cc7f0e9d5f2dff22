package com.meituan.android.neohybrid.app.base.bridge.command;

import android.app.Activity;

import com.meituan.android.neohybrid.app.base.view.DefaultLoadingImpl;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.view.LoadingDialog;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;
import java.util.Map;

/**
 * Shows or hides the page's loading dialog of one loading type on the main thread. The dialog is
 * kept in the page's container store under DIALOG_TAG + "_" + type, so later calls of the same
 * type reach the same dialog.
 */
public final class LoadingTask implements Runnable {
    public final NeoContext context;
    public final String loadingType;
    public final String action;
    public final String text;

    public LoadingTask(NeoContext context, String loadingType, String action, String text) {
        this.context = context;
        this.loadingType = loadingType;
        this.action = action;
        this.text = text;
    }

    @Override
    public void run() {
        Map<String, Object> store = context.getContainerStore();
        String key = LoadingBridgeCommand.DIALOG_TAG + "_" + loadingType;
        Object cached = store.get(key);
        LoadingDialog loadingDialog;
        if (cached instanceof LoadingDialog) {
            loadingDialog = (LoadingDialog) cached;
        } else {
            if ("hidden".equals(action)) {
                return;
            }
            // The first dialog registered for the type wins; DefaultLoadingImpl stands in when
            // none is registered.
            List<LoadingDialog> registered = ServiceLoader2.load(LoadingDialog.class, loadingType);
            loadingDialog = registered == null || registered.isEmpty() ? new DefaultLoadingImpl() : registered.get(0);
            Activity activity = context.getActivity();
            if (activity == null) {
                return;
            }
            loadingDialog.create(activity);
            store.put(key, loadingDialog);
        }
        if ("show".equals(action)) {
            loadingDialog.show(text);
        } else if ("hidden".equals(action)) {
            // Dropped from the store, so the next show builds a fresh dialog.
            loadingDialog.dismiss();
            store.remove(key);
        }
    }
}
