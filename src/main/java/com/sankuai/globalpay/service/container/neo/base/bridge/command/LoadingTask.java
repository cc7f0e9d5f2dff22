/*
 * Shows, updates or dismisses a loading dialog for one key, sharing dialog instances through the
 * static map LoadingBridgeCommand.dialogs under DIALOG_KEY + "_" + key. Each run reuses the cached
 * dialog for the key. On the first run for a key, it loads one through ServiceLoader2, falling
 * back to DefaultLoadingImpl, caches it and creates it on an activity. The action then decides the
 * step: "show" sets the message, "hidden" dismisses the dialog and drops its cache entry so the
 * next run builds a fresh one, and any other action does nothing more.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.app.Activity;

import com.dianping.nvlbservice.MiscHelper;
import com.sankuai.globalpay.service.container.neo.base.view.DefaultLoadingImpl;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.HashMap;
import java.util.List;

public final class LoadingTask implements Runnable {
    public final String key;
    public final NeoFrameworkContext context;
    public final String action;
    public final String message;

    public LoadingTask(String str, NeoFrameworkContext neoFrameworkContext, String str2, String str3) {
        this.key = str;
        this.context = neoFrameworkContext;
        this.action = str2;
        this.message = str3;
    }

    @Override
    public final void run() {
        LoadingDialog loadingDialog;
        HashMap map = LoadingBridgeCommand.dialogs;
        Object obj = map.get(LoadingBridgeCommand.DIALOG_KEY + "_" + this.key);
        if (obj instanceof LoadingDialog) {
            loadingDialog = (LoadingDialog) obj;
        } else {
            // The first implementation registered under this key wins, and a null or empty result
            // falls back to the default dialog.
            List load = ServiceLoader2.load(LoadingDialog.class, this.key);
            if (load == null || load.isEmpty()) {
                loadingDialog = new DefaultLoadingImpl();
            } else {
                loadingDialog = (LoadingDialog) load.get(0);
            }
            // The dialog is cached before create is attempted, so if no activity is found it stays
            // cached without being created, and later runs for this key reuse it without calling
            // create.
            map.put(LoadingBridgeCommand.DIALOG_KEY + "_" + this.key, loadingDialog);
            Activity activity;
            NeoFrameworkContext neoFrameworkContext = this.context;
            if (neoFrameworkContext != null) {
                activity = neoFrameworkContext.getActivity();
            } else {
                activity = MiscHelper.getActivityService().getActivity();
            }
            if (activity != null) {
                loadingDialog.create(activity);
            }
        }
        String str = this.action;
        // action must be non-null, since equals is called on it.
        if (!str.equals("hidden")) {
            if (str.equals("show")) {
                loadingDialog.setMessage(this.message);
                return;
            }
            return;
        }
        loadingDialog.dismiss();
        map.remove(LoadingBridgeCommand.DIALOG_KEY + "_" + this.key);
    }
}
