/*
 * Bridge call with no parameters that clears the calling bundle's stored data through
 * PayRecceUtils.
 */
package com.meituan.android.recce.common.bridge.storage;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;

public final class ClearStorageBridge extends BaseBridge {

  @RecceInterface(paramsList = {}, resultList = {})
  public byte[] execute() {
    String bundleName = getBundleName();
    // With no bundle name, nothing is cleared and an empty result returns.
    if (TextUtils.isEmpty(bundleName)) {
      onBundleNameMissing();
      return new byte[0];
    }

    PayRecceUtils.clearPayRecceBundle(bundleName);
    return new byte[0];
  }
}
