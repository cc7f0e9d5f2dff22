/*
 * Holds the tag sets that SnapshotGenerator's tag check reads. defaultTags are always allowed.
 * configTags come from DynamicLayoutConfig and are rejected even when also allowed. Both sets are
 * filled once, at class initialisation.
 */
package com.sankuai.litho.snapshot;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SnapshotTagSets {
  /** 默认标签 */
  public static final HashSet<String> defaultTags = new HashSet<>();

  /** 配置的不支持标签 */
  public static final HashSet<String> configTags = new HashSet<>();

  static {
    String OPTION_SMART_FORMAT = DynamicLayoutConfig.smartFormat;
    Collections.addAll(defaultTags, "Container", "Text", "Img", "Layer");
    defaultTags.add("View");
    defaultTags.add("HorizontalPager");
    defaultTags.add("SlideView");
    defaultTags.add("ExpCountDown");

    // Config is read only at class initialisation, so later config changes are not picked up; a
    // null or empty result leaves configTags empty.
    Set<String> snapshotUnsupportedTags = DynamicLayoutConfig.getSnapshotUnsupportedTags();
    if (snapshotUnsupportedTags != null && !snapshotUnsupportedTags.isEmpty()) {
      configTags.addAll(snapshotUnsupportedTags);
    }
  }
}
