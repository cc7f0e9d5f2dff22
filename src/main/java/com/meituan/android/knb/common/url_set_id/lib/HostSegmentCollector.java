/*
 * Visitor for host segments that keeps each one whose mask character is "0", inserting it at the
 * front of the StringBuilder, with the visit index counted back from the end of the mask.
 * measureText reads the same two fields as a ComponentContext and an ImageTagHandler instead, so
 * each instance suits only one of the two uses.
 */
package com.meituan.android.knb.common.url_set_id.lib;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.knb.common.url_set_id.utils.StringUtils;
import com.sankuai.litho.builder.ImageTagHandler;

public final class HostSegmentCollector implements StringUtils.IndexedVisitor {

  // 依调用方不同，分别为 (掩码, 结果 StringBuilder) 或 (ComponentContext, ImageTagHandler)
  public final Object mask;
  public final Object builder;


  public HostSegmentCollector(Object mask, Object builder) {
    this.mask = mask;
    this.builder = builder;
  }

  @Override
  public void accept(int index, String s) {
    // Index 0 reads the last mask character, index 1 the one before it.
    String maskChar = StringUtils.substring(-(index + 1), 1, (String) mask);

    if (maskChar.equals(Constants.WildcardBinaryMask.COMMON.getValue())) {
      ((StringBuilder) builder).insert(0, s);
    }
  }

  public int measureText(String text) {
      DispatcherHolder mContext = ((ImageTagHandler) builder).getController();
      return ValueConvertUtil.parseSize((ComponentContext) mask, text, -1, mContext);
  }
}
