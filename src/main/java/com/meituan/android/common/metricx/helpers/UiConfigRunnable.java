/*
 * Runs one of three deferred actions chosen by kind. Kind 0 passes an Activity to
 * UserActionsProvider.processActivityEvent. Kind 1 removes the entry keyed by the string argument
 * from a RaptorLinker2's contextMap. Any other kind copies the "transparent" and "no_swipe_back"
 * flags from a JSON object into the container's "ui" plugin config, then asks the container
 * callback to apply that config.
 */
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meituan.android.raptor.linker.RaptorLinker2;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.UIBridgeCommand;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.UIConfig;

public final class UiConfigRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public UiConfigRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                UserActionsProvider.processActivityEvent((UserActionsProvider) target, (Activity) arg);
                return;
            case 1:
                ((RaptorLinker2) target).contextMap.remove((String) arg);
                return;
            default:
                int code = UIBridgeCommand.DEFAULT_CODE;
                NeoFrameworkContext neoFrameworkContext = (NeoFrameworkContext) target;
                UIConfig uIConfig = (UIConfig) neoFrameworkContext.getCameraInternal().getConfig().getPluginConfig("ui");
                JsonObject jsonObject = (JsonObject) arg;
                // Only keys present in the JSON are written, so an absent key leaves its config
                // value as it was.
                if (jsonObject.has("transparent")) {
                    uIConfig.setTransparent(jsonObject.get("transparent").getAsBoolean());
                }
                if (jsonObject.has("no_swipe_back")) {
                    uIConfig.setNoSwipeBack(jsonObject.get("no_swipe_back").getAsBoolean());
                }
                ((CompatContainerCallback) neoFrameworkContext.getContainerToken()).applyUiConfig();
                return;
        }
    }
}
