/*
 * Visitor for path segments that keeps each one whose mask character is "0". In prepend mode it
 * reads the mask from its end and inserts at the front, as HostSegmentCollector does; otherwise it
 * reads the mask from the start and appends.
 */
package com.meituan.android.knb.common.url_set_id.lib;

import com.meituan.android.knb.common.url_set_id.utils.StringUtils;

public final class PathSegmentCollector implements StringUtils.IndexedVisitor {

  // 若 true，则从尾端开始按 mask 收集
  public final boolean prepend;
  public final String mask;
  public final StringBuilder builder;

  public PathSegmentCollector(String mask, StringBuilder builder, boolean prepend) {
    this.prepend = prepend;
    this.mask = mask;
    this.builder = builder;
  }

  @Override
  public final void accept(int index, String s) {
    String maskChar = this.prepend
      ? StringUtils.substring(-(index + 1), 1, mask)
      : mask.substring(index, index + 1);

    // 保留普通属性的 path segments
    if (maskChar.equals(Constants.WildcardBinaryMask.COMMON.getValue())) {
      if (this.prepend) {
        builder.insert(0, s);
      } else {
        builder.append(s);
      }
    }
  }
}
