/*
 * Supplies the resource loader with the shared network call factory and the current city, user,
 * uuid, app id and channel, all read from BaselineState or the registry on each call.
 */
package com.sankuai.sailor.ability.base;

import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.met.mercury.load.core.LoadConfig;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.baseline.BaselineState;

public final class MercuryLoadConfig extends LoadConfig {

  @Override
  public RawCall.Factory getCallFactory() {
    // The factory is looked up at call time under "oknv", the same key RetrofitTask uses for the
    // i18n client.
    return ServiceRegistry.get("oknv");
  }

  @Override
  public String getCityId() {
    return BaselineState.getEnvironment().getCityId();
  }

  @Override
  public String getUserId() {
    return BaselineState.getEnvironment().getUserId();
  }

  @Override
  public int getMobileAppId() {
    return BaselineState.getProps().appProps().appId();
  }

  @Override
  public String getUuid() {
    return BaselineState.getEnvironment().getUuid();
  }

  @Override
  public String getChannel() {
    return BaselineState.getProps().appProps().channel();
  }

  @Override
  public boolean enableDebug() {
    BaselineState.getBuild();
    return false;
  }
}
