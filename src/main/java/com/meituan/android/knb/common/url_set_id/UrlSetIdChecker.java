/*
 * Decides whether a URL falls within a url_set_id: it honours a remote on/off switch, checks the
 * id format, parses the URL, and hands the four local match modes to UrlSetIdValidator. The list
 * variant calls the shared core check once per comma-separated id until one matches. Each method
 * catches its own exceptions, logs them and answers false or an empty string, so callers never see
 * a throw.
 */
package com.meituan.android.knb.common.url_set_id;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.android.knb.common.url_set_id.utils.UrlParser;
import com.meituan.android.knb.common.url_set_id.utils.UrlSetId;
import com.meituan.android.knb.common.url_set_id.validation.UrlSetIdValidator;

import java.util.Arrays;

public final class UrlSetIdChecker {
  private static final String TAG = "URL_SET_ID";
  
  /**
   * url_set_id 校验
   *
   * @param url       待校验的 url
   * @param urlSetId  url_set_id 字符串
   * @return          校验结果
   */
  public static boolean matchesUrlSetId(String url, String urlSetId) {
    return checkUrlSetId(url, urlSetId);
  }
  
  /**
   * url_set_id 校验
   *
   * @param url           待校验的 url
   * @param urlSetIds     url_set_id 列表字符串，多个 url_set_id 通过逗号分隔
   * @return              若 url 命中其中一个 url_set_id，返回该 url_set_id，否则空字符串
   */
  public static String findMatchingUrlSetId(String url, String urlSetIds) {
    try {
      // Entries are not trimmed, so in "a, b" the second id is " b" with a leading space. A null
      // list throws here and ends in the catch, giving an empty string.
      String[] urlSetIdList = urlSetIds.split(",");
      for (String urlSetId : urlSetIdList) {
        if (checkUrlSetId(url, urlSetId)) {
          // The first hit wins and is returned as written, not lowercased. While the switch is
          // off, checkUrlSetId returns true for anything, so the first entry is returned whatever
          // the URL.
          return urlSetId;
        }
      }
    } catch (Exception e) {
      KnbLog.d(TAG, "[UrlSetIdChecker]", "url_set_id 校验流程出现异常：" + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
    }
    return "";
  }
  
  /**
   * url_set_id 核心校验
   *
   * @param url       待校验的 url
   * @param urlSetId  单个 url_set_id
   * @return          校验结果
   */
  public static boolean checkUrlSetId(String url, String urlSetId) {
    try {
      // 若开关关闭，直接返回 true，继续走原有逻辑
      CommonConfig config = KnbRemoteConfigManager.getInstance().getConfig(CommonConfig.class);
      // A null config keeps checking on. Only a config whose switch is explicitly false
      // short-circuits, and then even an invalid id or URL matches.
      if (config != null && !config.urlsetIdCheckerSwitch) {
        return true;
      }
  
      // 基本检验：urlSetId 是否合法
      if (!UrlSetId.isValid(urlSetId)) {
        KnbLog.d(TAG, "[UrlSetIdChecker]", "urlSetId is invalid: " + urlSetId);
        return false;
      }
  
      // 生成目标 urlsetId
      UrlSetId urlSetIdObject = new UrlSetId(urlSetId.toLowerCase());
  
      // 获取待校验 url 的各区域
      UrlParser urlParser = new UrlParser(url);
      if (!urlParser.isValid()) {
        KnbLog.d(TAG, "[UrlSetIdChecker]", "url is invalid: " + urlParser.getUrl());
        return false;
      }
  
      // 获取匹配模式
      Constants.MatchModeType matchMode = urlSetIdObject.getMatchMode();
      // The list holds all four MatchModeType constants, so the else branch is taken only when
      // getMatchMode returns null.
      if (Arrays.asList(
          Constants.MatchModeType.EXACT,
          Constants.MatchModeType.WILDCARD,
          Constants.MatchModeType.PREFIX,
          Constants.MatchModeType.SUFFIX
      ).contains(matchMode)) {
        // 本地直接校验
        return UrlSetIdValidator.validate(urlParser, urlSetIdObject);
      } else {
        // 不需要处理的 urlSetId
        KnbLog.i(TAG, "[UrlSetIdChecker]", "urlSetId includes remoteVerifyIdentifier or has a different urlSetId version with native, request remote server to verify");
        return false;
      }
    } catch (Exception e) {
      KnbLog.d(TAG, "[UrlSetIdChecker]", "url_set_id 校验流程出现异常：" + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
      return false;
    }
  }

  public static boolean isExactMatchMode(String urlSetId) {
    Constants.MatchModeType EXACT_MATCHMODE_ = Constants.MatchModeType.EXACT;
    try {
      // A null id throws in toLowerCase and a null match mode throws in equals; both land in the
      // catch and give false. No validity check runs before the id is built.
      return new UrlSetId(urlSetId.toLowerCase()).getMatchMode().equals(EXACT_MATCHMODE_);
    } catch (Exception e) {
      KnbLog.d(TAG, "[UrlSetIdChecker]", "Error checking match mode: " + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
      return false;
    }
  }

}
