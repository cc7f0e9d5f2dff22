/*
 * Density helpers for remote resources. scaleForDensity converts a size recorded at one dpi to the
 * device's dpi. selectResource picks, from the entries listed under a name, the one whose density
 * best suits the device's bucket.
 */
package com.meituan.roodesign.resfetcher.runtime;

import android.content.Context;

import com.meituan.roodesign.resfetcher.plugin.ResourceInfo;

import java.util.List;
import java.util.Map;

public final class ResourceUtils {
  public static final int[] densityBuckets = {120, 160, 240, 320, 480, 640};

  public static int scaleForDensity(Context context, int size, int density) {
    if (size < 0 || density <= 0) {
      return 0;
    }
    // Rounds to the nearest whole number: size 100 recorded at 320 dpi on a 480 dpi device gives
    // 1.5 × 100 + 0.5 = 150.5, truncated to 150.
    return (int)(((float)context.getResources().getDisplayMetrics().densityDpi / density) * size + 0.5f);
  }

  public static ResourceInfo selectResource(Context context, String resName, Map resourceMap) {
    int densityBucket = 0;
    int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    // Largest bucket not above the device density; the last bucket if none fits.
    int index = 5;
    while (true) {
      // A device below 120 dpi, such as 100, runs the index past 0 and falls back to 640.
      if (index < 0) {
        densityBucket = densityBuckets[5];
        break;
      } else if (densityDpi - densityBuckets[index] >= 0) {
        densityBucket = densityBuckets[index];
        break;
      } else {
        index--;
      }
    }
    // Exact match first, else the nearest higher density, else the nearest lower one.
    ResourceInfo smaller = null;
    ResourceInfo larger = null;
    if (resourceMap.containsKey(resName)) {
      for (ResourceInfo info : (List<ResourceInfo>)resourceMap.get(resName)) {
        if (densityBucket == info.getDensity()) {
          return info;
        } else {
          // smaller ends up as the lowest density above the bucket, and larger as the highest
          // density below it. With bucket 320 and entries 160, 480 and 640, the 480 entry is
          // returned; with only 160 and 240, the 240 entry is returned. A missing name returns
          // null.
          if (densityBucket < info.getDensity() && (smaller == null || smaller.getDensity() > info.getDensity())) {
            smaller = info;
          }
          if (densityBucket > info.getDensity() && (larger == null || larger.getDensity() < info.getDensity())) {
            larger = info;
          }
        }
      }
      if (smaller == null) {
        smaller = larger;
      }
    }
    return smaller;
  }
}
