/*
 * Before each measure, builds a list of child indices sorted by the measure_priority layout
 * attribute, then runs LinearLayout's measuring with getChildAt remapped through that list. The
 * items list and the measuring flag are the state that onMeasure and getChildAt share; outside
 * onMeasure, getChildAt behaves normally. Children get their priority from the custom LayoutParams
 * that generateLayoutParams creates.
 */
package com.sankuai.sailor.flash.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.sailor.homepage.HomepageAttrs;

import java.util.ArrayList;
import java.util.Collections;

// 在 measure 过程中按 priority 从大到小的顺序代理 getChildAt，使高优先级的子 View 先被测量。
public class PriorityLinearLayout extends LinearLayout {

    public final ArrayList<PriorityItem> items = new ArrayList<PriorityItem>();
    public boolean measuring = false;
    public final PriorityComparator comparator = new PriorityComparator();

    public PriorityLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PriorityLinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    final public View getChildAt(int index) {
        // While measuring, position i yields the child at items[i].index. For example, children
        // A(0), B(2) and C(1) sort to B, C, A, so getChildAt(0) returns B. If the list lookup
        // throws, the plain index is used instead.
        if (measuring) {
            try {
                return super.getChildAt(items.get(index).index);
            } catch (Exception e) {
                return super.getChildAt(index);
            }
        } else {
            return super.getChildAt(index);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        items.clear();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = super.getChildAt(i);
            int priority = 0;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof PriorityLinearLayout.LayoutParams) {
                priority = ((LayoutParams) layoutParams).priority;
            }

            // Negative priorities are clamped to 0, which ranks them with children that set no
            // priority.
            if (priority <= 0) {
                priority = 0;
            }

            PriorityItem item = new PriorityItem();
            item.index = i;
            item.priority = priority;
            items.add(item);
        }

        // Collections.sort is stable, so children with equal priority keep their original order.
        Collections.sort(items, comparator);

        // The flag wraps only the superclass measure, so layout and drawing still see children in
        // their real order.
        measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuring = false;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public int priority = 0;
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    HomepageAttrs.PriorityLinearLayout);
            try {
                priority = typedArray.getInt(
                        HomepageAttrs.PriorityLinearLayout_measure_priority, 0
                );
            } finally {
                typedArray.recycle();
            }
        }
    }

    public static final class PriorityItem {
        public int index;
        public int priority;
    }
}
