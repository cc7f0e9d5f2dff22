/*
 * Orders RecceOfflineFile2 objects newest first by passing the arguments to compareVersions in
 * swapped order, so 2.0 sorts before 1.0. One stateless shared instance is exposed.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

/**
 * 按版本号从新到旧排列离线包
 */
public final class BundleVersionComparator implements Comparator {
  public static final BundleVersionComparator INSTANCE = new BundleVersionComparator();

  @Override
  public final int compare(Object obj, Object obj2) {
    RecceOfflineFile2 first = (RecceOfflineFile2) obj;
    RecceOfflineFile2 second = (RecceOfflineFile2) obj2;
    // Casts are unchecked, so any other element type throws ClassCastException.
    return RecceOfflineUtils.compareVersions(second.version, first.version);
  }
}
