/*
 * Bridge call that reads the string stored under a key for the calling bundle and returns it as
 * JSON bytes under "result".
 */
package com.meituan.android.recce.common.bridge.storage;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;

public final class GetStorageBridge extends BaseBridge {

  @RecceInterface(paramsList = "key", resultList = "result")
  public byte[] execute(String key) {
    String bundleName = getBundleName();
    // With no bundle name there is no lookup, only an empty byte array.
    if (TextUtils.isEmpty(bundleName)) {
      onBundleNameMissing();
      return new byte[0];
    }

    JsonObject result = new JsonObject();
    result.addProperty("result", PayRecceUtils.getPayBundleString(bundleName, key));
    // getBytes uses the default charset, which is UTF-8 on Android.
    return result.toString().getBytes();
  }
}
