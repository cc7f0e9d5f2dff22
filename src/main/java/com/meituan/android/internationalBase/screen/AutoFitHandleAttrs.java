/*
 * Reads size, padding and margin attributes from a layout's AttributeSet, rescales them to the
 * screen through LocalDisplay, and writes them back onto layout params and views. The constructor
 * scales each value that is present once, horizontal ones with scaleWidth and vertical ones with
 * scaleHeight, and leaves absent ones at the UNSPECIFIED sentinel. applyLayoutParams then updates
 * width, height and margins on the params, and applyToView updates padding, text size and minimum
 * sizes on the view. In both, an unspecified field keeps whatever the target already has.
 */
package com.meituan.android.internationalBase.screen;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.internationalBase.h;

/**
 * HandleAttrs
 * 屏幕适配-屏幕宽高属性处理类
 */
public class AutoFitHandleAttrs {
    // 特殊值，表示属性没有指定
    public final static int UNSPECIFIED = Integer.MAX_VALUE;

    // 布局属性
    public int width;
    public int height;

    // 最小宽度，View属性
    public int minWidth;
    public int minHeight;

    // padding属性
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    // margin属性
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;

    /**
     * With a null context or attribute set nothing is read, and every field keeps Java's default
     * of 0.
     */
    public AutoFitHandleAttrs(Context cxt, AttributeSet attrs) {
        if (cxt != null && attrs != null) {
            // 获取屏幕实际宽高
            LocalDisplay.getInstance().init(cxt);

            // 获取布局属性
            TypedArray ta = cxt.obtainStyledAttributes(attrs, h.mtibase_Precent);

            if (null != ta) {
                // 布局属性
                width = ta.getLayoutDimension(h.mtibase_Precent_android_layout_width, UNSPECIFIED);

                // getLayoutDimension returns a pixel size, the negative MATCH_PARENT or
                // WRAP_CONTENT code for those keywords, or UNSPECIFIED when the attribute is
                // absent. The keyword codes count as specified and pass through scaling like
                // sizes.
                if (isSpecified(width)) {
                    width = LocalDisplay.getInstance().scaleWidth(width);
                }

                height = ta.getLayoutDimension(h.mtibase_Precent_android_layout_height, UNSPECIFIED);
                if (isSpecified(height)) {
                    height = LocalDisplay.getInstance().scaleHeight(height);
                }

                // 最小宽度
                minWidth = ta.getLayoutDimension(h.mtibase_Precent_android_minWidth, UNSPECIFIED);
                if (isSpecified(minWidth)) {
                    minWidth = LocalDisplay.getInstance().scaleWidth(minWidth);
                }

                minHeight = ta.getLayoutDimension(h.mtibase_Precent_android_minHeight, UNSPECIFIED);
                if (isSpecified(minHeight)) {
                    minHeight = LocalDisplay.getInstance().scaleHeight(minHeight);
                }

                // 获取padding统一值
                int padding = ta.getLayoutDimension(h.mtibase_Precent_android_padding, UNSPECIFIED);

                // padding属性（优先单个属性，其次统一标识属性）
                paddingLeft = ta.getLayoutDimension(h.mtibase_Precent_android_paddingLeft, UNSPECIFIED);
                // A per-side value wins over the unified padding. The unified value is read once,
                // unscaled, and scaled separately for each side: with padding=20 and paddingTop=8,
                // left and right get scaleWidth(20), top gets scaleHeight(8) and bottom gets
                // scaleHeight(20).
                if (isSpecified(paddingLeft)) {
                    paddingLeft = LocalDisplay.getInstance().scaleWidth(paddingLeft);
                } else if (isSpecified(padding)) {
                    paddingLeft = padding;
                    paddingLeft = LocalDisplay.getInstance().scaleWidth(paddingLeft);
                }

                paddingRight = ta.getLayoutDimension(h.mtibase_Precent_android_paddingRight, UNSPECIFIED);
                if (isSpecified(paddingRight)) {
                    paddingRight = LocalDisplay.getInstance().scaleWidth(paddingRight);
                } else if (isSpecified(padding)) {
                    paddingRight = padding;
                    paddingRight = LocalDisplay.getInstance().scaleWidth(paddingRight);
                }

                paddingTop = ta.getLayoutDimension(h.mtibase_Precent_android_paddingTop, UNSPECIFIED);
                if (isSpecified(paddingTop)) {
                    paddingTop = LocalDisplay.getInstance().scaleHeight(paddingTop);
                } else if (isSpecified(padding)) {
                    paddingTop = padding;
                    paddingTop = LocalDisplay.getInstance().scaleHeight(paddingTop);
                }

                paddingBottom = ta.getLayoutDimension(h.mtibase_Precent_android_paddingBottom, UNSPECIFIED);
                if (isSpecified(paddingBottom)) {
                    paddingBottom = LocalDisplay.getInstance().scaleHeight(paddingBottom);
                } else if (isSpecified(padding)) {
                    paddingBottom = padding;
                    paddingBottom = LocalDisplay.getInstance().scaleHeight(paddingBottom);
                }

                // 获取margin统一值
                int margin = ta.getLayoutDimension(h.mtibase_Precent_android_layout_margin, UNSPECIFIED);

                // margin属性（优先单个属性，其次统一标识属性）
                marginLeft = ta.getLayoutDimension(h.mtibase_Precent_android_layout_marginLeft, UNSPECIFIED);
                // Margins follow the padding rule: a per-side margin wins, else the unified
                // layout_margin, scaled by width for left and right and by height for top and
                // bottom. With neither present, the side stays UNSPECIFIED.
                if (isSpecified(marginLeft)) {
                    marginLeft = LocalDisplay.getInstance().scaleWidth(marginLeft);
                } else if (isSpecified(margin)) {
                    marginLeft = margin;
                    marginLeft = LocalDisplay.getInstance().scaleWidth(marginLeft);
                }

                marginRight = ta.getLayoutDimension(h.mtibase_Precent_android_layout_marginRight, UNSPECIFIED);
                if (isSpecified(marginRight)) {
                    marginRight = LocalDisplay.getInstance().scaleWidth(marginRight);
                } else if (isSpecified(margin)) {
                    marginRight = margin;
                    marginRight = LocalDisplay.getInstance().scaleWidth(marginRight);
                }

                marginTop = ta.getLayoutDimension(h.mtibase_Precent_android_layout_marginTop, UNSPECIFIED);
                if (isSpecified(marginTop)) {
                    marginTop = LocalDisplay.getInstance().scaleHeight(marginTop);
                } else if (isSpecified(margin)) {
                    marginTop = margin;
                    marginTop = LocalDisplay.getInstance().scaleHeight(marginTop);
                }

                marginBottom = ta.getLayoutDimension(h.mtibase_Precent_android_layout_marginBottom, UNSPECIFIED);
                if (isSpecified(marginBottom)) {
                    marginBottom = LocalDisplay.getInstance().scaleHeight(marginBottom);
                } else if (isSpecified(margin)) {
                    marginBottom = margin;
                    marginBottom = LocalDisplay.getInstance().scaleHeight(marginBottom);
                }

            }

            // Returns the typed array to the framework once every value has been copied into
            // fields.
            ta.recycle();
        }

    }

    /**
     * 属性是否指定值
     */
    public static boolean isSpecified(int value) {
        // Only the exact sentinel counts as absent; 0 and negative values count as specified.
        return value != UNSPECIFIED;
    }

    /**
     * 应用布局属性值
     */
    public final void applyLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            // Null params are ignored. Width and height are replaced only when the params hold a
            // concrete size, so params already set to WRAP_CONTENT or MATCH_PARENT keep that value
            // even if a scaled size was read.
            if (isSpecified(width) && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = width;
            }

            if (isSpecified(height) && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = height;
            }

            if (params instanceof ViewGroup.MarginLayoutParams) {
                // Only MarginLayoutParams get margins. Each unspecified side falls back to the
                // margin already on the params, so setMargins rewrites all four sides without
                // losing any.
                int left = isSpecified(marginLeft) ? marginLeft : ((ViewGroup.MarginLayoutParams) params).leftMargin;
                int top = isSpecified(marginTop) ? marginTop : ((ViewGroup.MarginLayoutParams) params).topMargin;
                int right = isSpecified(marginRight) ? marginRight : ((ViewGroup.MarginLayoutParams) params).rightMargin;
                int bottom = isSpecified(marginBottom) ? marginBottom : ((ViewGroup.MarginLayoutParams) params).bottomMargin;

                ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            }

        }
    }

    /**
     * 将属性值应用在视图
     */
    public final void applyToView(View view) {
        // 设置padding
        int left = isSpecified(paddingLeft) ? paddingLeft : view.getPaddingLeft();
        int top = isSpecified(paddingTop) ? paddingTop : view.getPaddingTop();
        int right = isSpecified(paddingRight) ? paddingRight : view.getPaddingRight();
        int bottom = isSpecified(paddingBottom) ? paddingBottom : view.getPaddingBottom();
        // Unspecified padding sides were filled from the view's current padding above, so all four
        // are written at once.
        view.setPadding(left, top, right, bottom);

        // 适配字体大小
        if (view instanceof TextView) {
            // getTextSize gives pixels; the scaled pixel size is divided by the scaled density and
            // set as sp, so the framework multiplies it back to that pixel size. Example: if
            // scaleSize turns 42px into 63px at scaled density 3, the text is set to 21sp, which
            // renders at 63px. Each call starts from the current size, so a second call feeds the
            // already-scaled size back into scaleSize.
            float textSize = ((TextView) view).getTextSize();
            float fontSize = LocalDisplay.getInstance().scaleSize(textSize) / LocalDisplay.getInstance().getScaledDensity();
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        // 设置最小宽度
        if (isSpecified(minWidth)) {
            // Minimum sizes are set only when the attribute was present; otherwise the view keeps
            // its own.
            view.setMinimumWidth(minWidth);
        }

        // 设置最小高度
        if (isSpecified(minHeight)) {
            view.setMinimumHeight(minHeight);
        }

    }
}
