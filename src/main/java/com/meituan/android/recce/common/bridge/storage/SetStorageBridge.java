/*
 * Bridge call that stores a string value under a key in the calling bundle's storage through
 * PayRecceUtils; it returns an empty result either way.
 */
package com.meituan.android.recce.common.bridge.storage;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;

public final class SetStorageBridge extends BaseBridge {

  @RecceInterface(paramsList = {"key", "value"}, resultList = {})
  public byte[] execute(String key, String value) {
    String bundleName = getBundleName();
    // Nothing is written when the bundle name is missing.
    if (TextUtils.isEmpty(bundleName)) {
      onBundleNameMissing();
      return new byte[0];
    }

    PayRecceUtils.putPayBundleString(bundleName, key, value);
    return new byte[0];
  }
}
