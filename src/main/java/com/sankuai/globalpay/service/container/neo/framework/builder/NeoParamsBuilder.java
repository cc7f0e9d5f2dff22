/*
 * Collects the launch parameters of a Neo page and flattens them into a Bundle of strings. The
 * setters only store values; build turns the JSON objects into their string form, writes the two
 * flags as "1" or "0", and leaves out optional keys that are unset or empty.
 */
package com.sankuai.globalpay.service.container.neo.framework.builder;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class NeoParamsBuilder {

  public final String url;
  public final JsonArray pluginConfigs;
  public String neoScene;
  public String pageMode;
  public String closePageKey;
  public boolean preload;
  public boolean rtlLocale;
  public JsonObject businessParams;
  public JsonObject reportParams;
  public JsonObject bundleInfo;

  public NeoParamsBuilder(String url) {
    this.url = url;
    this.pluginConfigs = new JsonArray();
  }

  public void setBundleInfo(JsonObject bundles) {
    this.bundleInfo = bundles;
  }

  public void setBusinessParams(JsonObject business) {
    this.businessParams = business;
  }

  public void setClosePageKey(String closePageKey) {
    this.closePageKey = closePageKey;
  }

  public void setPreload(boolean preload) {
    this.preload = preload;
  }

  public void setRtlLocale(boolean rtlLocale) {
    this.rtlLocale = rtlLocale;
  }

  public void setNeoScene(String neoScene) {
    this.neoScene = neoScene;
  }

  public void setPageMode(String mode) {
    this.pageMode = mode;
  }

  /**
   * The passed object itself gets the plugin_name property and is kept in the array, so later
   * edits to it show up in build. A null config becomes an empty object, and adding the same name
   * twice adds two entries.
   */
  public void addPluginConfig(@Nullable JsonObject config, String pluginName) {
    if (config == null) {
      config = new JsonObject();
    }
    config.addProperty("plugin_name", pluginName);
    pluginConfigs.add(config);
  }

  public void addPlugin(String pluginName) {
    addPluginConfig(new JsonObject(), pluginName);
  }

  public void setReportParams(JsonObject reportParams) {
    this.reportParams = reportParams;
  }

  public Bundle build() {
    Bundle params = new Bundle();
    // url is written even when null, while the other string keys are written only when non-empty.
    params.putString("url", url);
    if (!TextUtils.isEmpty(neoScene)) {
      params.putString("neo_scene", neoScene);
    }

    if (!TextUtils.isEmpty(pageMode)) {
      params.putString("page_mode", pageMode);
    }

    if (!TextUtils.isEmpty(closePageKey)) {
      params.putString("close_page_key", closePageKey);
    }

    // Both flags are always written, as "0" when never set.
    params.putString("is_preload", preload ? "1" : "0");

    params.putString("is_rtl_locale", rtlLocale ? "1" : "0");

    if (businessParams != null) {
      params.putString("business_params", businessParams.toString());
    }

    if (reportParams != null) {
      params.putString("report_params", reportParams.toString());
    }

    if (bundleInfo != null) {
      params.putString("bundle_info", bundleInfo.toString());
    }

    // Example: addPlugin("ui") alone yields plugin_config [{"plugin_name":"ui"}]; with no plugins
    // added the key is absent.
    if (pluginConfigs.size() > 0) {
      params.putString("plugin_config", pluginConfigs.toString());
    }

    return params;
  }
}
