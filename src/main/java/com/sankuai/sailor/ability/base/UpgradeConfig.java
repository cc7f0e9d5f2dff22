/*
 * Supplies the upgrade library with the uuid, user id, city, channel and app name from
 * BaselineState. City and channel turn null into the empty string, and getResult returns a new
 * default UpgradeResult on every call.
 */
package com.sankuai.sailor.ability.base;

import android.text.TextUtils;

import com.meituan.android.upgrade.UpgradeProvider;
import com.meituan.android.upgrade.UpgradeResult;
import com.sankuai.sailor.baseline.BaselineState;

public final class UpgradeConfig extends UpgradeProvider {
  public String getUuid() {
    return BaselineState.getEnvironment().getUuid();
  }

  public String getUserId() {
    // "-1" stands for a user who is not logged in
    if (BaselineState.getEnvironment().isLogin()) {
      return BaselineState.getEnvironment().getUserId();
    }
    return "-1";
  }

  public String getCityId() {
    String cityId = BaselineState.getEnvironment().getCityId();
    if (TextUtils.isEmpty(cityId)) {
      return "";
    } else {
      return cityId;
    }
  }

  public String getChannel() {
    String channel = BaselineState.getProps().appProps().channel();
    if (TextUtils.isEmpty(channel)) {
      return "";
    } else {
      return channel;
    }
  }

  public String getAppName() {
    return BaselineState.getProps().appProps().appName();
  }

  public void resetBaseline() {
    BaselineState.getBuild();
  }

  @Override
  public UpgradeResult getResult() {
    return new UpgradeResult();
  }
}
