/*
 * Abstract hook through which the host app supplies tokens, identifiers, headers and settings to
 * the MApi service. Only the two token methods must be implemented; every other method has a
 * default of null, zero, one, false, an empty string or the base Yoda style, for subclasses to
 * override.
 */
package com.dianping.dataservice.mapi;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import org.apache.http.NameValuePair;
import com.dianping.configservice.ConfigService;
import com.dianping.nvnetwork.Request;

import java.util.List;

public abstract class MApiServiceProvider {
  public abstract String newToken();

  public abstract String token();

  @Nullable
  public List<NameValuePair> additionalHeaders(Request request) {
    return null;
  }

  public int appid() {
    return 0;
  }

  @Deprecated
  public ConfigService configService() {
    return null;
  }

  public SharedPreferences debugSharedPreferences() {
    return null;
  }

  public List<NameValuePair> defaultHeaders() {
    return null;
  }

  public String dpid(boolean p) {
    return null;
  }

  @Deprecated
  public int monitorServiceAppId() {
    return 1;
  }

  @Deprecated
  public String monitorServiceUrl() {
    return "";
  }

  public String unionid() {
    return null;
  }

  public String userId() {
    return null;
  }

  public String uuid() {
    return null;
  }

  @Deprecated
  public boolean wnsEnabled() {
    return false;
  }

  public int yodaStyleId() {
    return MApiStyles.BaseMapiYodaStyle;
  }

  /**
   * Delegates with false, so overriding dpid(boolean) changes both forms.
   */
  public String dpid() {
    return dpid(false);
  }
}
