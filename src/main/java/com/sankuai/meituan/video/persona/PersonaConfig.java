/*
 * Holds feature switches read from the A/B test service for one shared instance. Three strategy
 * strings turn the cache-load, config-fetch and live-config-fetch paths on, and separate fields
 * hold a player source and an experiment id. Callers run the matching init method with a context
 * before reading an is...Test check; until then the field is null and the check returns false.
 * loadSourceConfig separately fills sourceValid, playerSource and abTestId from the extras of one
 * experiment.
 */
package com.sankuai.meituan.video.persona;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.abtestv2.ABTestManager;
import com.sankuai.meituan.abtestv2.ABTestManager2;
import com.sankuai.meituan.abtestv2.mode.ABTestGroup;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;

/**
 * 画像功能配置，单例。
 */
public final class PersonaConfig {
  public static volatile PersonaConfig instance;

  /**
   * Double-checked locking: the volatile field lets the unlocked first check see a fully built
   * instance. The second check inside the lock stops two threads that both saw null from creating
   * two instances.
   */
  public static PersonaConfig getInstance() {
    if (instance != null) {
      return instance;
    }

    synchronized (PersonaConfig.class) {
      if (instance != null) {
        return instance;
      } else {
        // New instance.
        instance = new PersonaConfig();
        return instance;
      }
    }
  }

  /**
   * Each strategy string stays null until its init method runs with a non-null context. After that
   * it holds the service's value, or "none" when the service gives nothing.
   */
  public String loadCacheConfig;
  public String fetchConfig;
  public String fetchLiveConfig;
  public boolean sourceValid;
  public String playerSource;
  public String abTestId;

  /**
   * Only the exact value "shiyanzu1" counts. Calling equals on the literal makes a null field
   * return false instead of throwing.
   */
  public boolean isLoadCacheTest() {
    return "shiyanzu1".equals(loadCacheConfig);
  }

  public boolean isFetchConfigTest() {
    return "shiyanzu1".equals(fetchConfig);
  }

  public boolean isFetchLiveConfigTest() {
    return "shiyanzu1".equals(fetchLiveConfig);
  }

  /**
   * Queries the service only while the field is empty. Once a value or the "none" fallback is
   * stored, later calls return without another lookup, so a changed strategy is not picked up by
   * this instance. A null context leaves the field as it was.
   */
  public void initLoadCache(Context context) {
    if (context == null) {
      return;
    }

    if (TextUtils.isEmpty(loadCacheConfig)) {
      ABTestManager abTestManager = (ABTestManager) ABTestManager2.getInstance(context);
      loadCacheConfig = abTestManager.getStrategy("ab_arena_device_persona_load_cache");
      if (TextUtils.isEmpty(loadCacheConfig)) {
        loadCacheConfig = "none";
      }
    }
  }

  public void initFetchConfig(Context context) {
    if (context == null) {
      return;
    }

    if (TextUtils.isEmpty(fetchConfig)) {
      ABTestManager abTestManager = (ABTestManager) ABTestManager2.getInstance(context);
      fetchConfig = abTestManager.getStrategy("ab_arena_device_persona_fetch_config_all");
      if (TextUtils.isEmpty(fetchConfig)) {
        fetchConfig = "none";
      }
    }
  }

  public void initFetchLiveConfig(Context context) {
    if (context == null) {
      return;
    }

    if (TextUtils.isEmpty(fetchLiveConfig)) {
      ABTestManager abTestManager = (ABTestManager) ABTestManager2.getInstance(context);
      fetchLiveConfig = abTestManager.getStrategy("ab_arena_device_persona_fetch_live_config_all");
      if (TextUtils.isEmpty(fetchLiveConfig)) {
        fetchLiveConfig = "none";
      }
    }
  }

  public boolean isSourceValid() {
    return sourceValid;
  }

  public String getPlayerSource() {
    return playerSource;
  }

  public String getAbTestId() {
    return abTestId;
  }

  /**
   * Unlike the init methods, this re-reads the experiment on every call. A missing group, missing
   * extras or missing "source" key sets sourceValid to false and returns before abTestId is
   * touched.
   */
  public void loadSourceConfig(Context context) {
    if (context == null) {
      return;
    }

    ABTestManager abTestManager = (ABTestManager) ABTestManager2.getInstance(context);
    ABTestGroup abTestGroup = abTestManager.getExperiment("ab_arena_player_device_persona_hwconfig_abtest");
    if (abTestGroup == null) {
      sourceValid = false;
      return;
    }

    HashMap<String, ABTestStrategyExtraBean> extras = abTestGroup.extras;
    if (extras == null) {
      sourceValid = false;
      return;
    }

    if (!extras.containsKey("source")) {
      sourceValid = false;
      return;
    }

    ABTestStrategyExtraBean extraBean = extras.get("source");
    String abTestId = abTestGroup.id;
    // The experiment id is stored as soon as the "source" key exists, even if the value checked
    // below turns out unusable.
    this.abTestId = abTestId;

    // If the bean is null, its paramType is not 1, or its value is not a String, neither
    // sourceValid nor playerSource changes, so both keep whatever an earlier call set.
    if (extraBean != null && (extraBean.paramType == 1) && (extraBean.paramValue instanceof String)) {

      sourceValid = true;
      // Only "ks" or "mt" gives a valid source. Any other string clears sourceValid but leaves
      // playerSource at its earlier value, so getPlayerSource is only meaningful while
      // isSourceValid returns true.
      if ("ks".equals(extraBean.paramValue)) {
        playerSource = "ks";
      } else if ("mt".equals(extraBean.paramValue)) {
        playerSource = "mt";
      } else {
        sourceValid = false;
      }
    }
  }
}
