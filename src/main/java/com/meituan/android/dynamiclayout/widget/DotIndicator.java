/*
 * Holds a horizontal LinearLayout of dots, given FrameLayout params that place it at the bottom
 * center, plus the style applied to the dots it creates. The setters only store sizes, spacing,
 * radius and colors, so they take effect on the next populate, which rebuilds one AnimatedDotView
 * per item. setSelectedIndex then activates the dot at one index and deactivates the others. The
 * margin setters edit the layout params in place and rely on the FrameLayout params the
 * constructor assigns.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;

public final class DotIndicator {
  @NonNull
  public final LinearLayout layout;
  public boolean visible = false;

  public int inactiveColor = 0;
  public int activeColor = 0;

  public float collapsedWidth = 0;
  public float collapsedHeight = 0;
  public float expandedWidth = 0;
  public float expandedHeight = 0;
  public int spacing = 0;

  public float cornerRadius = 0;
  public float bottomMargin = 0;

  public DotIndicator(@NonNull Context context) {
    // Collapsed size defaults to 30 by 3 design px and the bottom margin to 5, while the expanded
    // sizes and corner radius stay 0, so each dot falls back to its own defaults for those.
    collapsedWidth = ValueConvertUtil.designPxToPxFloat(context, 6f * 5);
    collapsedHeight = ValueConvertUtil.designPxToPxFloat(context, 3f);
    bottomMargin = ValueConvertUtil.designPxToPxFloat(context, 10f * 0.5f);

    inactiveColor = 0xFF666666;
    activeColor = 0xFFFFFFFF;

    LinearLayout indicatorsLayout = new LinearLayout(context);
    // Wrap-content in both directions.
    FrameLayout.LayoutParams indicatorLp =
        new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    indicatorLp.setMargins(
        indicatorLp.leftMargin, indicatorLp.topMargin,
        indicatorLp.rightMargin, (int) bottomMargin
    );
    indicatorsLayout.setLayoutParams(indicatorLp);
    indicatorsLayout.setOrientation(LinearLayout.HORIZONTAL);
    this.layout = indicatorsLayout;
  }

  @NonNull
  public final LinearLayout getLayout() {
    return this.layout;
  }

  public final void populate(int size) {
    LinearLayout container = this.layout;
    if (container != null) {
      // With one item or none, the dots are removed and the layout is hidden whatever the visible
      // flag says.
      if (size <= 1) {
        container.removeAllViews();
        this.layout.setVisibility(View.GONE);
      } else {
        Context context = container.getContext();
        if (context != null) {
          container.removeAllViews();
          int spacingPx = spacing;
          // Spacing that is not positive falls back to 1 design px; it is set as each dot's right
          // margin, the last dot included, so the row ends with one trailing gap.
          if (spacingPx <= 0) {
            spacingPx = ValueConvertUtil.designPxToPx(context, 1f);
          }

          container.setGravity(Gravity.CENTER);

          for (int i = 0; i < size; ++i) {
            // Each dot gets a style built from the current fields, so setters called after
            // populate leave existing dots unchanged.
            DotView.DotStyle style = new DotView.DotStyle(
                collapsedWidth, collapsedHeight,
                expandedWidth, expandedHeight, cornerRadius
            );
            DotView indicatorView = new AnimatedDotView(context, style);
            // The colors are copied only when both are nonzero; otherwise DotView's gray and white
            // defaults remain.
            if (inactiveColor != 0 && activeColor != 0) {
              indicatorView.inactiveColor = inactiveColor;
              indicatorView.activeColor = activeColor;
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(lp.leftMargin, lp.topMargin, spacingPx, lp.bottomMargin);
            container.addView(indicatorView, lp);
          }
        }

        // Reapplies the stored flag, which starts false, so new dots stay hidden until
        // setVisible(true) is called.
        this.setVisible(this.visible);
      }
    }

  }

  public final void setColors(int inactiveColor, int activeColor) {
    this.inactiveColor = inactiveColor;
    this.activeColor = activeColor;
  }

  public final void setSelectedIndex(int index) {
    if (this.layout != null) {
      int childCount = this.layout.getChildCount();

      // An index outside 0 to childCount-1 deactivates every dot, and children that are not
      // DotView are skipped.
      for (int i = 0; i < childCount; ++i) {
        View child = this.layout.getChildAt(i);
        if (child instanceof DotView) {
          DotView indicator = (DotView) child;
          if (i == index) {
            indicator.activate();
          } else {
            indicator.deactivate();
          }
        }
      }
    }

  }

  public final void setCollapsedWidth(int width) {
    this.collapsedWidth = width;
  }

  public final void setCollapsedHeight(int height) {
    this.collapsedHeight = height;
  }

  public final void setExpandedWidth(int width) {
    this.expandedWidth = width;
  }

  public final void setExpandedHeight(int height) {
    this.expandedHeight = height;
  }

  public final void setSpacing(int spacing) {
    this.spacing = spacing;
  }

  public final void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public final void setEndMargin(int margin) {
    LinearLayout container = this.layout;
    // The cast holds only while the layout keeps the FrameLayout params set in the constructor.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
    // Replaces the whole gravity with bottom-end, dropping the horizontal centering.
    lp.gravity = Gravity.BOTTOM | Gravity.END;
    lp.setMarginEnd(margin);
    container.setLayoutParams(lp);
  }

  public final void setBottomMargin(int margin) {
    LinearLayout container = this.layout;
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
    // ORs in bottom, keeping whatever horizontal gravity is already set.
    lp.gravity |= Gravity.BOTTOM;
    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, margin);
    container.setLayoutParams(lp);
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
    this.layout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
