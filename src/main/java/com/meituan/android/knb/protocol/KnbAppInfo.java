/*
 * Facts about the host app that the container reads: platform, user, location, channel, city,
 * device and debug state. Implementers may leave getExtraParams and isCacheEnabled to their
 * defaults.
 */
package com.meituan.android.knb.protocol;

import java.util.Collections;
import java.util.Map;

public interface KnbAppInfo {

  String getPlatform();

  String getToken();

  String getUserId();

  String getLat();

  String getLng();

  String getChannel();

  String getCityId();

  String getDeviceId();

  String getAppName();

  boolean isDebugMode();

  com.google.i18n.phonenumbers.internal.a_2 getLoginInfo();

  /**
   * The default is the immutable empty map, so callers must copy it before adding entries.
   */
  default Map<String, String> getExtraParams() {
    return Collections.emptyMap();
  }

  default boolean isCacheEnabled() {
    return false;
  }
}
