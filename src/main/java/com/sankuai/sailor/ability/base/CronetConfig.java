/*
 * Supplies the Cronet library with the app context, identity and HTTPDNS settings. The fetch URL
 * and IP passed in by CronetTask come from compass, and getHttpDnsConfig may replace either of
 * them with a Horn value when the HTTPDNS AB test is on.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.singleton.CitySingleton;
import com.meituan.cronet.config.CronetEnvironment;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;

public final class CronetConfig extends CronetEnvironment {
  public final Application application;
  public final String fetchUrl;
  public final String httpdnsIp;

  public CronetConfig(Application application, String fetchUrl, String httpdnsIp) {
    this.application = application;
    this.fetchUrl = fetchUrl;
    this.httpdnsIp = httpdnsIp;
  }

  @Override
  public Context getContext() {
    return application;
  }

  @Override
  public int getAppId() {
    return BaselineState.getProps().appProps().appId();
  }

  @Override
  public String getConfigName() {
    return "sailor-cronet-config";
  }

  @Override
  public boolean isDebug() {
    BaselineState.getBuild();
    return false;
  }

  @Override
  public HttpDnsConfig getHttpDnsConfig() {
    boolean abTestEnabled = HornConfigManager.getInstance().isHttpdnsABTestEnabled();
    String ipFetchUrl = fetchUrl;
    String ip = httpdnsIp;
    if (abTestEnabled) {
      // Horn values override the compass ones only when they are set
      String hornFetchUrl = HornConfigManager.getInstance().getHttpdnsIpFetchUrl();
      String hornIp = HornConfigManager.getInstance().getHttpdnsIp();
      if (!TextUtils.isEmpty(hornFetchUrl)) {
        ipFetchUrl = hornFetchUrl;
      }
      if (!TextUtils.isEmpty(hornIp)) {
        ip = hornIp;
      }
    }
    // Example: with the AB test on, a Horn fetch URL set and the Horn IP empty, the result pairs
    // the Horn URL with the compass IP. With the test off, both compass values are used unchanged,
    // null included.
    return new HttpDnsConfig(ipFetchUrl, ip);
  }

  @Override
  public long getCityId() {
    return CitySingleton.getCity().getCityId();
  }

  @Override
  public String getUuid() {
    return BaselineState.getEnvironment().getUuid();
  }
}
