/*
 * Opens a page described by the message. When url is present, the whole JSON object goes to a
 * PageActionRunnable run on the main thread and 200 is returned; otherwise nothing is scheduled
 * and 404 is returned. The url value itself is not checked here.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meituan.android.common.metricx.helpers.PageActionRunnable;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

public class OpenPageBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    @Override
    public final String getBridgeName() {
        return "openPage";
    }

    @Override
    public final JsonObject handle(@Nullable final NeoFrameworkContext context, final JsonObject jsonObject) {
        int status;
        if (jsonObject.has("url")) {
            Runnable runnable = new PageActionRunnable(context, jsonObject, 2);
            runOnMainThread(runnable);
            status = 200;
        } else {
            status = 404;
        }
        return buildResponse(null, null, status);
    }

}
