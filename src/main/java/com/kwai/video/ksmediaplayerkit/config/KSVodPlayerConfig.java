/*
 * Holds process-wide VOD player settings parsed from the remote config entry "ksvodplayer". That
 * entry is JSON whose "config" field is itself a JSON string, so it is parsed twice. The inner
 * object is kept in configJson, which the range-checked getters read. Play-resolution classes are
 * pushed to ManifestProcessor as soon as they are parsed.
 */
package com.kwai.video.ksmediaplayerkit.config;

import android.text.TextUtils;

import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogger;
import com.kwai.video.ksmediaplayerkit.manifest.ManifestProcessor;
import com.kwai.video.waynevod.config.remote.RemoteConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class KSVodPlayerConfig {
  private JSONObject configJson;

  private PlayResClass playResClass;
  private VideoIdPlayConfig videoIdPlayConfig;
  private String fallbackJson;
  private int dynamicSoRetryCount = 3;
  private boolean supportHDR = false;
  private int swDecodeMaxResolution = 1425600;

  public static KSVodPlayerConfig getInstance() {
    return KSVodPlayerConfig.InstanceHolder.getInstance();
  }

  private void registerPlayResClass() {
    if (playResClass != null) {
      ManifestProcessor.getInstance().setPlayResClass(playResClass);
    }
  }
  /**
   * Does nothing when the provider returns null or an empty string, so earlier values stay in
   * place.
   */
  public void loadConfigFromPrefs() {
    String configString = RemoteConfigManager.getInstance().getConfigProvider().getConfig("ksvodplayer");
    if (!TextUtils.isEmpty(configString)) {
      parseConfig(configString);
    }
  }

  public boolean isSupportHDR() {
    return supportHDR;
  }

  private KSVodPlayerConfig() {
  }

  /**
   * Creates a default instance on the first call when none was parsed. That default is not
   * registered with ManifestProcessor.
   */
  public PlayResClass getPlayResClass() {
    if (playResClass == null) {
      playResClass = new PlayResClass();
    }
    return playResClass;
  }

  public VideoIdPlayConfig getVideoIdPlayConfig() {
    if (videoIdPlayConfig == null) {
      videoIdPlayConfig = new VideoIdPlayConfig();
    }
    return videoIdPlayConfig;
  }

  public void parseConfig(String configString) {
    if (TextUtils.isEmpty(configString)) {
      return;
    }
    JSONObject json = null;
    try {
      JSONObject jsonObject = new JSONObject(configString);
      String encode = jsonObject.getString("config");
      json = new JSONObject(encode);
    } catch (JSONException e) {
      KSMediaPlayerLogger.log("KSVodPlayerConfig", "ERROR! Azeroth Config JSONException:" + e.getMessage());
    }
    if (json == null) {
      KSMediaPlayerLogger.log("KSVodPlayerConfig", "ERROR! Azeroth Config is null");
      return;
    }
    // Must come before the getters below, which read configJson rather than the local json.
    this.configJson = json;
    try {
      // Values outside 921600..8847360 fall back to 1425600, so a stored 500000 gives 1425600.
      swDecodeMaxResolution = getIntConfig("swDecodeMaxResolution", 1425600, 921600, 8847360);
      supportHDR = getBooleanConfig("isSupportHDR", false);

      // Without this key, playResClass keeps whatever it held before, and that earlier value is
      // registered again below.
      if (json.has("playResClassConfig")) {
        playResClass = PlayResClassParser.parse(json.getString("playResClassConfig"));
      }

      registerPlayResClass();

      dynamicSoRetryCount = getIntConfig("dynamicSoRetryCnt", 3, 0, 10);

      if (json.has("videoIdPlayConfig")) {
        videoIdPlayConfig = VideoIdPlayConfigParser.parse(json.getJSONObject("videoIdPlayConfig"));
      }

    } catch (Throwable t) {
      // Any failure stops the remaining steps. Settings assigned above keep their new values,
      // settings below keep their old ones, and the inner JSON text is saved in fallbackJson.
      fallbackJson = json.toString();
      KSMediaPlayerLogger.log("KSVodPlayerConfig", "setConfigJsonStr exception:" + t.getMessage());
    }
  }

  /**
   * Returns defaultValue when nothing is parsed yet, the key is absent, the value is not an int,
   * or the value lies outside minValue..maxValue inclusive. With (3, 0, 10), a stored 12 yields 3
   * and a stored 10 yields 10.
   */
  private int getIntConfig(String key, int defaultValue, int minValue, int maxValue) {
    int value = defaultValue;
    if (configJson == null) {
      return value;
    }
    if (configJson.has(key)) {
      try {
        value = configJson.getInt(key);
      } catch (JSONException e) {
        return value;
      }
    }
    if (value < minValue || value > maxValue) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * Unlike getIntConfig there is no range check: a missing key or a value that is not a boolean
   * gives defaultValue.
   */
  private boolean getBooleanConfig(String key, boolean defaultValue) {
    boolean value = defaultValue;
    if (configJson == null) {
      return value;
    }
    if (configJson.has(key)) {
      try {
        value = configJson.getBoolean(key);
      } catch (JSONException e) {
        return value;
      }
    }
    return value;
  }

  public static class InstanceHolder {
    /**
     * Created eagerly when InstanceHolder is first initialised, which the JVM does once.
     */
    private static KSVodPlayerConfig instance = new KSVodPlayerConfig();

    public static KSVodPlayerConfig getInstance() {
      return instance;
    }
  }
}
