/*
 * Static helpers for the network layer: they read the device model and the compass region, cache
 * the 64-bit process check, and run case-insensitive prefix and list lookups, an https check and
 * host matching against domain patterns. The methods share no state except the 64-bit cache field.
 */
package com.dianping.nvnetwork.util;

import android.os.Build;
import android.text.TextUtils;

import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.ArrayList;
import java.util.Set;

public final class NvNetworkUtils {
  // -1: not yet checked, 0: 32-bit process, 1: 64-bit process
  public static int is64BitState = -1;

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  /**
   * Returns an empty string when either the compass service or its current info is null; otherwise
   * it returns whatever getRegion gives.
   */
  public static String getCompassRegion() {
    I18nCompassService compassService =
        I18nInterfaceSDKFactory.create("MTPT.Shark").compassService();
    if (null == compassService) {
      return "";
    }
    I18nCompassInfo compassInfo = compassService.currentCompassInfo();
    if (null == compassInfo) {
      return "";
    }
    return compassInfo.getRegion();
  }

  /**
   * Only the first call asks the platform; later calls read the cached 0 or 1 from is64BitState.
   */
  public static boolean is64Bit() {
    if (is64BitState >= 0) {
      return is64BitState == 1;
    } else {
      is64BitState = android.os.Process.is64Bit() ? 1 : 0;
      return is64BitState == 1;
    }
  }

  /**
   * Null or empty input gives false. A str shorter than prefix is compared whole, so it cannot
   * match: "ab" against "abc" compares "ab" with "abc" and returns false.
   */
  public static boolean startsWithIgnoreCase(final String str, final String prefix) {
    if (TextUtils.isEmpty(str) || TextUtils.isEmpty(prefix)) {
      return false;
    }
    String subStr = str;
    if (str.length() > prefix.length()) {
      subStr = str.substring(0, prefix.length());
    }
    return subStr.equalsIgnoreCase(prefix);
  }

  public static boolean isHttpsUrl(final String url) {
    return !TextUtils.isEmpty(url) && url.startsWith("https://");
  }

  /**
   * Null or empty entries are skipped, and a null str matches nothing because
   * equalsIgnoreCase(null) is false.
   */
  public static boolean containsIgnoreCase(final String str, final ArrayList list) {
    if (list != null && !list.isEmpty()) {
      for (String v : (ArrayList<String>) list) {
        if (!TextUtils.isEmpty(v) && v.equalsIgnoreCase(str)) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean matchesAnyPattern(final String host, final Set<String> domains) {
    if (TextUtils.isEmpty(host) || domains == null || domains.isEmpty()) {
      return false;
    }
    for (final String domainPattern : domains) {
      if (TextUtils.isEmpty(domainPattern)) {
        continue;
      }
      if (domainPattern.contains("*")) {
        if (domainPattern.equals("*")) {
          return true;
        }
        // a single "*" wildcard splits the pattern into a prefix and an optional suffix
        final String[] parts = domainPattern.split("\\*");
        if (parts.length == 1 && host.startsWith(parts[0])) {
          return true;
        }
        if (parts.length == 2 && host.startsWith(parts[0]) && host.endsWith(parts[1])) {
          return true;
        }
      } else if (host.equals(domainPattern)) {
        return true;
      }
    }
    return false;
  }
}
