/*
 * Passes Horn config changes on to a ResultCallback. Each onChanged parses the received text with
 * RecceHornUtils.parseConfig into the TypeToken's type, ignores the boolean flag and forwards the
 * result. RecceHornUtils.registerHornCallback creates these instances.
 */
package com.meituan.android.recce.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.recce.offline.ResultCallback;

public final class HornChangeCallback implements HornCallback {

  public final ResultCallback callback;

  public final Context context;

  public final TypeToken token;

  public HornChangeCallback(
      Context context,
      TypeToken token,
      ResultCallback callback,
      String key
  ) {
    this.callback = callback;
    this.context = context;
    this.token = token;
  }

  @Override
  public final void onChanged(boolean b, String result) {
    Object config = RecceHornUtils.parseConfig(context, result, token);
    this.callback.onResult(config);
  }
}
