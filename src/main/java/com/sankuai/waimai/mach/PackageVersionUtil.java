/*
 * Maps the app's package name to a fixed integer app id. Three known package names give 11, 10 and
 * 1, and any other name falls back to 10.
 */
package com.sankuai.waimai.mach;

import android.content.Context;

public final class PackageVersionUtil {
    public static int getAppVersion(Context context) {
      String packageName = context.getPackageName();
      if ("com.sankuai.meituan.takeoutnew".equals(packageName)) {
            return 11;
      }

      if ("com.sankuai.meituan".equals(packageName)) {
            return 10;
      }

      if ("com.dianping.v1".equals(packageName)) {
            return 1;
      }

      return 10;
    }
}
