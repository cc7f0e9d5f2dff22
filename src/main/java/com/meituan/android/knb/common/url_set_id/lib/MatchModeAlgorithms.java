/*
 * Turns a parsed URL into the string a url_set_id is compared against. Exact mode takes the
 * parser's normalized URL as it is. The other modes fetch host and path masks from the id and join
 * the protocol, host, port and path pieces built by UrlSetIdAlgorithms. Every failure comes back
 * as a Result2 failure rather than a throw.
 */
package com.meituan.android.knb.common.url_set_id.lib;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.type.MaskCodes;
import com.meituan.android.knb.common.url_set_id.type.Result2;
import com.meituan.android.knb.common.url_set_id.type.UrlComponents;
import com.meituan.android.knb.common.url_set_id.utils.StringUtils;
import com.meituan.android.knb.common.url_set_id.utils.UrlParser;
import com.meituan.android.knb.common.url_set_id.utils.UrlSetId;

public final class MatchModeAlgorithms {
  
  /**
   * 格式化 url，规范 url
   *
   * @param urlParser      待格式化 url 的解析结果
   * @param urlSetIdObject url_set_id 对象
   * @return             格式化后的 url
   */
  public static Result2<String> formatUrl(UrlParser urlParser, UrlSetId urlSetIdObject) {
    String url;

    // 精准匹配模式
    if (urlSetIdObject.getMatchMode().equals(Constants.MatchModeType.EXACT)) {
      url = urlParser.getNormalizedUrl();
    } else {
      // 获取掩码代码
      Result2 maskCodesResult = urlSetIdObject.getMaskCodes();
      Result2 result;
      // A mask failure is wrapped once here and again at the check below, so its message carries
      // both prefixes.
      if (!maskCodesResult.isSuccess()) {
        result = StringUtils.failure("[MatchModeAlgorithms]", "get mask code from urlSetId failed: " + maskCodesResult.getError());
      } else {
        String hostMask = ((MaskCodes) maskCodesResult.getValue()).hostMask;
        String pathMask = ((MaskCodes) maskCodesResult.getValue()).pathMask;

        // 按 url 的各区域解析
        UrlComponents urlObject = urlParser.getComponents();

        if (urlObject == null) {
          result = StringUtils.failure("[MatchModeAlgorithms]", "urlParse failed: " + urlParser.toString());
        } else {
          String scheme = urlObject.scheme;
          String hostname = urlObject.host;
          String port = urlObject.port;
          String pathname = urlObject.path;

          KnbLog.i("URL_SET_ID", "[MatchModeAlgorithms]", "protocol: " + scheme + "; host: " + hostname + "; port: " + port + "; path: " + pathname);

          // 完成 variables 存储拼接前字符串结构
          result = Result2.success(UrlSetIdAlgorithms.buildProtocol(urlSetIdObject, scheme) +
                  UrlSetIdAlgorithms.buildHost(urlSetIdObject, hostname, hostMask) +
                  UrlSetIdAlgorithms.buildPort(urlSetIdObject, port) +
                  UrlSetIdAlgorithms.buildPath(urlSetIdObject, pathname, pathMask));
        }
      }

      if (!result.isSuccess()) {
        return StringUtils.failure("[MatchModeAlgorithms]", "formatUrl failed, urlSetId is match error: " + result.getError());
      }
      url = (String) result.getValue();
    }
    // Exact and masked results alike leave as a fresh success.
    return Result2.success(url);
  }
}
