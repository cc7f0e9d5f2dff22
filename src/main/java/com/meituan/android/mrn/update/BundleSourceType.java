/*
 * Lists the sources a bundle can be loaded from, each carrying a short string tag.
 */
package com.meituan.android.mrn.update;

/**
 * 加载Bundle的来源
 */
public enum BundleSourceType {

  DOWNLOAD_TAG_HOMEPAGE("tag-homepage"),

  DOWNLOAD_TAG_OTHER("tag-otherTag"),

  DOWNLOAD_REMOTE("remote"),

  DOWNLOAD_ASYNC_UPDATE("asyncUpdate"),

  // 默认
  DOWNLOAD_DEFAULT("default"),

  DOWNLOAD_LOCAL("local"),

  // 自带bundle
  DOWNLOAD_PRESET("preset"),

  // 其它
  DOWNLOAD_OTHER("other"),
  ;

  /**
   * String form of the source, set once per constant by the constructor.
   */
  public String tag;

  BundleSourceType(String tag) {
    this.tag = tag;
  }
}
