/*
 * Answers A/B strategy queries through ABStrategyManager, created from the calling Activity.
 * getFirstVisitAbTestLabel resolves a remote strategy and keeps its expKey in the static
 * firstVisitTag. getStrategy copies a cached strategy's fields into a map, and hitGlobalV3 turns
 * one cached strategy into a yes or no answer.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.dianping.nvnetwork.util.LogUtil;
import com.google.gson.Gson;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class SLABStrategyApi implements IKsiApi {

  /**
   * Static and shared by all instances; once it is non-empty, later calls return it without asking
   * the manager again.
   */
  public static String firstVisitTag = "";
  /**
   * 获取新用户 分流策略
   *
   * @param callback 回调
   */
  @KsiApiMethod(name = "getFirstVisitAbTestLabel", response = HashMap.class, scope = "ksi.default")
  public void getFirstVisitAbTestLabel(KsiApiContext callback) {
    Activity activity = callback.getActivity();

    // A cached label short-circuits the remote lookup.
    if (!TextUtils.isEmpty(firstVisitTag)) {
      AbstractApi.reply("result", firstVisitTag, callback);
      return;
    }

    // 获取分流策略
    ABStrategy abStrategy = ABStrategyManager.getInstance(activity)
        .findRemoteStrategy("Newuser_OnboardingOptimization_Phase1", "Newuser_OnboardingOptimization_Phase1_exp1");

    // 如果分流策略不为空，则获取其中的标签
    if (abStrategy != null) {
      // A null strategy leaves the tag empty, so the default below applies.
      firstVisitTag = abStrategy.expKey;
    }
    // 如果标签为空，则默认为D
    if (TextUtils.isEmpty(firstVisitTag)) {
      firstVisitTag = "D";
    }

    LogUtil.info("SLABStrategyModule", "firstVisitUserTag: " + firstVisitTag);
    AbstractApi.reply("result", firstVisitTag, callback);
  }


  @KsiApiMethod(
      name = "getStrategy",
      request = HashMap.class, response = HashMap.class, scope = "ksi.default")
  public void getStrategy(HashMap<String, Object> config, KsiApiContext callback) {
    // Missing keys reach the manager as null; other values are turned into text, e.g. 42 becomes
    // "42".
    Object sceneKeyObj = config.get("sceneKey");
    Object groupKeyObj = config.get("groupKey");
    String sceneKey = sceneKeyObj != null ? String.valueOf(sceneKeyObj) : null;
    String groupKey = groupKeyObj != null ? String.valueOf(groupKeyObj) : null;

    ABStrategy abStrategy = ABStrategyManager.getInstance(callback.getActivity())
        .findCachedStrategy(sceneKey, groupKey);
    if (abStrategy == null) {
      // When no cached strategy matches the keys, the call answers onError with 29988.
      callback.onError("ABstrategy not obtained", KsiErrors.getCode(29988));
    } else {
      HashMap<String, Object> result = new HashMap<>();

      result.put("sceneKey", abStrategy.sceneKey);
      result.put("modelName", abStrategy.modelName);
      result.put("groupName", abStrategy.groupName);
      result.put("groupKey", abStrategy.groupKey);
      result.put("configName", abStrategy.configName);
      result.put("configInfo", abStrategy.configInfo);
      result.put("expKey", abStrategy.expKey);
      // Any exception while converting param is swallowed, so the reply is still sent, just
      // without a param entry.
      try {
        if (abStrategy.param != null) {
          HashMap<String, Object> resultMap;
          // A HashMap param is returned as the same instance, any other Map is copied into a new
          // HashMap, and anything else is round-tripped through Gson JSON, where numbers come back
          // as Double, e.g. 3 becomes 3.0.
          if (abStrategy.param instanceof HashMap) {
            resultMap = (HashMap<String, Object>)abStrategy.param;
          } else if (abStrategy.param instanceof Map) {
            resultMap = new HashMap<>((Map<String, Object>)abStrategy.param);
          } else {
            // 如果既不是 HashMap 也不是 Map，尝试用 Gson 转换
            Gson gson = new Gson();
            String json = gson.toJson(abStrategy.param);
            resultMap = gson.fromJson(json, HashMap.class);
          }
          result.put("param", resultMap);
        }
      } catch (Exception e) {}

      callback.onSuccess(result);

    }

  }



  /**
   * 是否命中全球化 的 v3 实验
   *
   * @param callback 回调
   */
  @KsiApiMethod(name = "hitGlobalV3", response = HashMap.class, scope = "ksi.default")
  public void hitGlobalV3(KsiApiContext callback) {
    HashMap<String, Object> result = new HashMap<>();
    ABStrategy abStrategy = ABStrategyManager.getInstance(callback.getActivity())
        .findCachedStrategy("global_app", "global_app_v3");
    // A missing cached strategy answers false rather than an error.
    if (abStrategy == null) {
      result.put("result", false);
      callback.onSuccess(result);
      return;
    }
    // Only expKey A or B counts as a hit; any other key, including null, gives false.
    boolean isHit = false;
    // A或B 视为命中实验组
    if (TextUtils.equals(abStrategy.expKey, "A") || TextUtils.equals(abStrategy.expKey, "B")) {
      isHit = true;
    }
    result.put("result", isHit);
    callback.onSuccess(result);
  }


  /**
   * 是否命中金策略配置
   *
   * @param callback 回调
   */
  @KsiApiMethod(name = "hitGoldenStrategy", response = HashMap.class, scope = "ksi.default")
  public void hitGoldenStrategy(KsiApiContext callback) {
    HashMap<String, Object> result = new HashMap<>();
    // Answers true on every call without consulting any strategy.
    result.put("result", true);
    callback.onSuccess(result);
  }

}
