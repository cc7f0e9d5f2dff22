/*
 * Bridge call taking one key that passes it, with the calling bundle's name, to
 * PayRecceUtils.setPayBundleString; the result is always empty.
 */
package com.meituan.android.recce.common.bridge.storage;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;

public final class RemoveStorageBridge extends BaseBridge {

  @RecceInterface(paramsList = "key", resultList = {})
  public byte[] execute(String key) {
    String bundleName = getBundleName();
    // With no bundle name, storage is not touched.
    if (TextUtils.isEmpty(bundleName)) {
      onBundleNameMissing();
      return new byte[0];
    }

    PayRecceUtils.setPayBundleString(bundleName, key);
    return new byte[0];
  }
}
