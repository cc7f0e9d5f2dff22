/*
 * Bridge command registered under the name "ui", which hands each request with a context to a
 * UiConfigRunnable on the main thread.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meituan.android.common.metricx.helpers.UiConfigRunnable;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

public class UIBridgeCommand extends NeoBridge {

  public static final int DEFAULT_CODE;

  static {
    DEFAULT_CODE = 0;
  }

  @NonNull
  @Override
  public final String getBridgeName() {
    return "ui";
  }

  @Override
  public final JsonObject handle(@Nullable NeoFrameworkContext context, JsonObject jsonObject) {
    // Without a context the request is rejected with status 400 and nothing is scheduled.
    if (context == null) {
      return buildResponse(new JsonObject(), "context is null", 400);
    }

    // The work is only posted, so the 200 reply returns at once and does not mean the UI change
    // has happened.
    NeoBridge.runOnMainThread(new UiConfigRunnable(context, jsonObject, 2));
    return buildResponse(new JsonObject(), "", 200);
  }
}
