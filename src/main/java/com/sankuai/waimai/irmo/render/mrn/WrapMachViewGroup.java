/*
 * Mach container for use inside MRN. When it is built with the MRN flag, each requestLayout,
 * including the one addView triggers, immediately re-measures the view and lays it out at its
 * current size rather than waiting for a later layout pass.
 */
package com.sankuai.waimai.irmo.render.mrn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.widget.MachViewGroup;

/**
 * 支持 MRN 中嵌套 Mach
 */
public class WrapMachViewGroup extends MachViewGroup {
  /**
   * Set only after the superclass constructor has run, so layout requests made during construction
   * skip the forced relayout.
   */
  protected boolean isMRN = false;

  public WrapMachViewGroup(@NonNull Context context, boolean isMRN) {
    this(context);
    this.isMRN = isMRN;
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    if (isMRN) {
      requestLayout();
    }
  }

  public void reLayout() {
    // Skips views that have no size yet. With left 10, paddingLeft 4 and width 100, the view is
    // laid out from 14 to 114 horizontally.
    if (getWidth() > 0 && getHeight() > 0) {
      measure(
          View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
      layout(
          getLeft() + getPaddingLeft(),
          getTop() + getPaddingTop(),
          getLeft() + getWidth() + getPaddingLeft(),
          getTop() + getHeight() + getPaddingTop());
    }
  }

  /**
   * MRN 场景下，请求布局时立即按当前尺寸重新测量并布局容器 View
   */
  @Override
  public void requestLayout() {
    super.requestLayout();
    if (isMRN) {
      reLayout(); // 强制容器View重新布局
    }
  }

  public WrapMachViewGroup(Context context) {
    this(context, null);
  }

  public WrapMachViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WrapMachViewGroup(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
