/*
 * Describes one feature-preprocessing rule set parsed from JSON. fromJson reads the name, size,
 * real-time flag, source and operator list, then splits featureKey into group, module, feature, an
 * optional bucket and an optional suffix, and finally builds a ProcessKey. Configs are equal when
 * source, group, module and feature match. ProcessKey ignores feature and adds realTime, so
 * configs for different features of one module can share a key.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.mlmodel.operator.FeatureOperator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特征预处理配置
 */
public final class AlitaMLFeatureProcessConfig {

  /**
   * 配置来源
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Source {
  }

  /**
   * 配置来源；source/group/module/feature 共同决定配置是否相同
   */
  @NonNull
  public String source = "alita";
  /**
   * These default to empty strings, so a featureKey that does not parse leaves group, module and
   * feature as "" and isValid false.
   */
  public String group = "";
  public String module = "";
  public String feature = "";
  public String bucket = "";
  public String suffix = "";
  public boolean realTime = false;
  public String name = "";
  public String featureKey = "";
  /**
   * 特征生成结果的大小
   */
  public int outSize = 0;
  /**
   * 算子列表
   */
  public ArrayList rules;
  /**
   * 算子执行的key
   */
  public ProcessKey processKey;

  @Nullable
  public static AlitaMLFeatureProcessConfig fromJson(@Nullable JSONObject object) {
    if (null == object) {
      return null;
    }
    AlitaMLFeatureProcessConfig config = new AlitaMLFeatureProcessConfig();
    config.name = object.optString("name");
    // optInt gives 0 when outSize is missing or not a number, and isValid rejects 0.
    config.outSize = object.optInt("outSize");
    config.realTime = object.optBoolean("isRealTime");
    // A missing source falls back to "alita", which keeps source non-null for equals and
    // ProcessKey.
    config.source = object.optString("source", "alita");
    JSONArray array = object.optJSONArray("rules");
    if (null != array) {
      // rules stays null when the JSON has no "rules" array, and entries that are not objects are
      // skipped.
      config.rules = new ArrayList<FeatureOperator>();
      int n = array.length();
      for (int i = 0; i < n; i++) {
        JSONObject opObj = array.optJSONObject(i);
        if (opObj != null) {
          FeatureOperator operator = FeatureOperator.fromJson(opObj);
          config.rules.add(operator);
        }
      }
    }
    // 格式: group.module.feature$B$bucket$suffix 或 group.module.feature$suffix
    config.featureKey = object.optString("featureKey");
    if (!TextUtils.isEmpty(config.featureKey)) {
      // In the bucket form, "g.m.f$B$b$s" splits into "g.m.f" and "b$s", giving bucket b and
      // suffix s; "g.m.f$B$b" gives bucket b with no suffix.
      String[] parts = config.featureKey.split("\\$B\\$");
      if (hasParts(parts, 2)) {
        String[] keys = parts[0].split("\\.");
        // Exactly three non-empty dotted segments are required; otherwise nothing is set from the
        // key.
        if (hasParts(keys, 3)) {
          String[] valueKeys = parts[1].split("\\$");
          if (hasParts(valueKeys, 2)) {
            config.bucket = valueKeys[0];
            config.suffix = valueKeys[1];
            config.group = keys[0];
            config.module = keys[1];
            config.feature = keys[2];
          } else if (hasParts(valueKeys, 1)) {
            config.bucket = valueKeys[0];
            config.group = keys[0];
            config.module = keys[1];
            config.feature = keys[2];
          }
        }
      } else {
        // In the plain form, "g.m.f$s" gives suffix s and "g.m.f" gives none. A suffix is taken
        // only when there are exactly two parts.
        String[] featureParts = config.featureKey.split("\\$");
        if (featureParts.length > 0 && !TextUtils.isEmpty(featureParts[0])) {
          String[] keys = featureParts[0].split("\\.");
          // Only the count is checked here, so "a..b" yields an empty module, which isValid then
          // rejects.
          if (keys.length == 3) {
            if (featureParts.length == 2 && !TextUtils.isEmpty(featureParts[1])) {
              config.suffix = featureParts[1];
            }
            config.group = keys[0];
            config.module = keys[1];
            config.feature = keys[2];
          }
        }
      }
    }
    // Built after parsing, so it carries the parsed group and module, or empty strings when the
    // key did not parse.
    config.processKey = new ProcessKey(config.source, config.group, config.module, config.realTime);
    return config;
  }

  /**
   * 字符串拆分参数校验：数量正确且每段均不为空
   */
  public static boolean hasParts(@Nullable String[] keys, int requiredPartsCount) {
    // For example, ["b","s"] with 2 passes, while ["b"] with 2 and ["","s"] with 2 both fail.
    if (null == keys || requiredPartsCount <= 0 || keys.length != requiredPartsCount) {
      return false;
    }
    for (int i = 0; i < requiredPartsCount; ++i) {
      if (TextUtils.isEmpty(keys[i])) {
        return false;
      }
    }
    return true;
  }

  @Nullable
  public final String getBucket() {
    return bucket;
  }

  public final boolean hasBucket() {
    return !TextUtils.isEmpty(bucket);
  }

  @Nullable
  public final ArrayList getRules() {
    return rules;
  }

  @Nullable
  public final String getGroup() {
    return group;
  }

  @Nullable
  public final String getModule() {
    return module;
  }

  @Nullable
  public final String getFeatureBucket() {
    return feature;
  }

  public final int getOutSize() {
    return outSize;
  }

  public final boolean isValid() {
    // name and outSize must also be set; bucket and suffix are optional.
    return !TextUtils.isEmpty(group) && !TextUtils.isEmpty(module) && !TextUtils.isEmpty(feature) && !TextUtils.isEmpty(name) && outSize > 0;
  }

  @Nullable
  public final String getSuffix() {
    return suffix;
  }

  @Nullable
  public final String getName() {
    return name;
  }

  @NonNull
  public final ProcessKey getFeature() {
    return processKey;
  }

  @Override
  public final int hashCode() {
    // Uses the same four fields as equals, so equal configs hash alike.
    return Objects.hash(source, group, module, feature);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && getClass() == o.getClass()) {
      AlitaMLFeatureProcessConfig that = (AlitaMLFeatureProcessConfig) o;
      return source.equals(that.source) && Objects.equals(group, that.group) && Objects.equals(module, that.module) && Objects.equals(feature, that.feature);
    }
    return false;
  }

  /**
   * 执行key
   */
  public static final class ProcessKey {
    @NonNull
    public final String source;
    @Nullable
    public final String group;
    @Nullable
    public final String module;
    public final boolean realTime;
    /**
     * Computed once in the constructor, which holds because every field it covers is final.
     */
    public final int hash;

    public ProcessKey(@NonNull String source, @Nullable String group, @Nullable String module, boolean realTime) {
      this.source = source;
      this.group = group;
      this.module = module;
      this.realTime = realTime;
      this.hash = Objects.hash(source, group, module, realTime);
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      } else if (o != null && getClass() == o.getClass()) {
        ProcessKey that = (ProcessKey) o;
        return realTime == that.realTime && source.equals(that.source) && Objects.equals(group, that.group) && Objects.equals(module, that.module);
      }
      return false;
    }

    @Override
    public final int hashCode() {
      return hash;
    }
  }
}
