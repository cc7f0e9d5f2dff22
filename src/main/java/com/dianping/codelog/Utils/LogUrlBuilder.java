/*
 * Builds the applog upload URL from static fields in SailorShareUtils, and returns an empty string
 * if building throws.
 */
package com.dianping.codelog.Utils;

import android.net.Uri;
import android.text.TextUtils;

public final class LogUrlBuilder {
  public static String buildLogUrl() {
    try {
      String str = SailorShareUtils.pendingCity;
      StringBuilder b = new StringBuilder("https://");
      if (SailorShareUtils.loggingEnabled && !TextUtils.isEmpty(str)) {
        b.append(str);
      } else {
        b.append("log-collector.example");
      }
      b.append("/broker-service/applog");
      Uri.Builder buildUpon = Uri.parse(b.toString()).buildUpon();
      String str2 = SailorShareUtils.pendingRegion;
      // Each query parameter is added only when its source field is non-empty, so with both fields
      // empty the URL has no query string.
      if (!TextUtils.isEmpty(str2)) {
        buildUpon.appendQueryParameter("cityid", str2);
      }
      String str3 = SailorShareUtils.pendingToken;
      if (!TextUtils.isEmpty(str3)) {
        buildUpon.appendQueryParameter("region", str3);
      }
      return buildUpon.toString();
    } catch (Exception unused) {
      return "";
    }
  }
}
