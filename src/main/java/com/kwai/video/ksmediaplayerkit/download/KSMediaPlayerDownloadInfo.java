/*
 * Flat, publicly readable record of one download callback from the cache layer. from copies each
 * AcCallBackInfo field across, renaming a few and turning the network type string into a small int
 * code. toString prints every field for logging.
 */
package com.kwai.video.ksmediaplayerkit.download;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.kwai.video.cache.AcCallBackInfo;

@Keep
public class KSMediaPlayerDownloadInfo {

  public String uri; // 当前的url
  public String ip;  //当前的ip
  public String host; //当前的host
  public String cacheKey; //对应的缓存key
  public String sessionUUID; //同一次播放下的下载session
  public String downloadUUID; // 一次 http 请求的 uuid
  public long contentLength;  // 内容长度
  public long totalBytes; // 本次下载的数据总长度
  public long position; //下载的媒资位置
  public int downloadState; //下载状态
  public int httpResponseCode; //当前网络下载的返回码
  public int errorCode; // 错误码
  public String errorMsg; // 错误信息
  public long downloadBytes; //下载的数据长度
  public long timeCost; // 耗时
  public int stopReason; //任务停止原因
  public int networkType; //网络类型 0: unknown; 1: other; 2: wifi;

  /**
   * Four fields are renamed: currentUri to uri, progressPosition to position, taskState to
   * downloadState and transferConsumeMs to timeCost. All other fields keep their names. Every
   * field is overwritten, so an instance can be refilled from a later callback.
   */
  public void from(AcCallBackInfo acCallBackInfo) {
    this.uri = acCallBackInfo.currentUri;
    this.ip = acCallBackInfo.ip;
    this.host = acCallBackInfo.host;
    this.cacheKey = acCallBackInfo.cacheKey;
    this.sessionUUID = acCallBackInfo.sessionUUID;
    this.downloadUUID = acCallBackInfo.downloadUUID;
    this.contentLength = acCallBackInfo.contentLength;
    this.totalBytes = acCallBackInfo.totalBytes;
    this.position = acCallBackInfo.progressPosition;
    this.downloadState = acCallBackInfo.taskState;
    this.httpResponseCode = acCallBackInfo.httpResponseCode;
    this.errorCode = acCallBackInfo.errorCode;
    this.errorMsg = acCallBackInfo.errorMsg;
    this.downloadBytes = acCallBackInfo.downloadBytes;
    this.timeCost = acCallBackInfo.transferConsumeMs;
    this.stopReason = acCallBackInfo.stopReason;
    this.networkType = getNetworkType(acCallBackInfo.networkType);
  }

  /**
   * Matching is exact and case-sensitive: "WIFI" gives 2 and "UNKNOWN" gives 0. Anything else,
   * including "wifi", "4G" or null, gives 1, since TextUtils.equals accepts null.
   */
  public int getNetworkType(String netType) {
    if (TextUtils.equals("WIFI", netType)) {
      return 2;
    } else if (TextUtils.equals("UNKNOWN", netType)) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes, so a null shows as 'null'.
    return "KSMediaPlayerDownloadInfo{" +
        "uri='" + uri + '\'' +
        ", ip='" + ip + '\'' +
        ", host='" + host + '\'' +
        ", cacheKey='" + cacheKey + '\'' +
        ", sessionUUID='" + sessionUUID + '\'' +
        ", downloadUUID='" + downloadUUID + '\'' +
        ", contentLength=" + contentLength +
        ", totalBytes=" + totalBytes +
        ", position=" + position +
        ", downloadState=" + downloadState +
        ", httpResponseCode=" + httpResponseCode +
        ", errorCode=" + errorCode +
        ", errorMsg='" + errorMsg + '\'' +
        ", downloadBytes=" + downloadBytes +
        ", timeCost=" + timeCost +
        ", stopReason=" + stopReason +
        ", networkType=" + networkType +
        '}';
  }
}
