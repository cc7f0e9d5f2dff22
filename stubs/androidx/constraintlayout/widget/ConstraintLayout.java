/*
 * Stands in for androidx.constraintlayout.widget.ConstraintLayout (constraintlayout, an AAR no
 * registry serves): places each child by its start/end and top/bottom constraints to the parent or
 * to a sibling, centred between two anchors by its bias, a size of 0 filling the space between
 * them; without constraints a child sits at the top start.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resolves only start, end, top and bottom constraints with bias; unlike the library's solver it
 * has no chains, guidelines, barriers, ratios, baselines, min/max sizes or gone margins, and
 * left/right constraints read as start/end with left-to-right placement, so nothing mirrors in a
 * right-to-left layout.
 */
public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Each child's resolved bounds, filled in by measure and read by layout. */
    private int[][] bounds = new int[0][];

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        bounds = new int[count][];
        // A first pass with the given size (or the children's own, when wrapping).
        int maxRight = 0;
        int maxBottom = 0;
        resolve(widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : width,
                heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : height);
        for (int i = 0; i < count; i++) {
            if (bounds[i] == null) {
                continue;
            }
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            maxRight = Math.max(maxRight, bounds[i][2] + lp.rightMargin);
            maxBottom = Math.max(maxBottom, bounds[i][3] + lp.bottomMargin);
        }
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? width
                : resolveSize(Math.max(maxRight + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? height
                : resolveSize(Math.max(maxBottom + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        if (measuredWidth != width || measuredHeight != height || widthMode != MeasureSpec.EXACTLY
                || heightMode != MeasureSpec.EXACTLY) {
            resolve(measuredWidth, measuredHeight);
        }
    }

    private int indexOfId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Resolves every child's bounds within a parent of the given size. */
    private void resolve(int width, int height) {
        int count = getChildCount();
        bounds = new int[count][];
        boolean[] done = new boolean[count];
        for (int pass = 0; pass <= count; pass++) {
            boolean progress = false;
            for (int i = 0; i < count; i++) {
                if (done[i]) {
                    continue;
                }
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    done[i] = true;
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] h = anchors(lp.startToStart, lp.startToEnd, lp.endToStart, lp.endToEnd, true, width);
                int[] v = anchors(lp.topToTop, lp.topToBottom, lp.bottomToTop, lp.bottomToBottom, false, height);
                // A side anchored to a GONE sibling never resolves here, since gone children get
                // no bounds, so after the last pass that side falls back to the top or start
                // padding; the library instead treats a gone widget as a point at its place.
                if (h == null || v == null) {
                    if (pass < count) {
                        continue;
                    }
                    h = h != null ? h : new int[] {getPaddingLeft(), Integer.MIN_VALUE};
                    v = v != null ? v : new int[] {getPaddingTop(), Integer.MIN_VALUE};
                }
                int[] b = new int[4];
                place(child, lp, h, true, width, b);
                place(child, lp, v, false, height, b);
                bounds[i] = b;
                done[i] = true;
                progress = true;
            }
            if (!progress && pass >= count) {
                break;
            }
        }
    }

    /**
     * The start and end lines that a child is held between along one axis, or null while a
     * sibling it depends on has not been placed; Integer.MIN_VALUE marks a side without anchor.
     */
    private int[] anchors(int startToStart, int startToEnd, int endToStart, int endToEnd, boolean horizontal,
            int size) {
        int start = Integer.MIN_VALUE;
        int end = Integer.MIN_VALUE;
        int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int parentEnd = size - (horizontal ? getPaddingRight() : getPaddingBottom());
        if (startToStart == LayoutParams.PARENT_ID) {
            start = parentStart;
        } else if (startToStart != LayoutParams.UNSET || startToEnd != LayoutParams.UNSET) {
            boolean toStart = startToStart != LayoutParams.UNSET;
            int index = indexOfId(toStart ? startToStart : startToEnd);
            if (index >= 0) {
                if (bounds[index] == null) {
                    return null;
                }
                start = bounds[index][horizontal ? (toStart ? 0 : 2) : (toStart ? 1 : 3)];
            }
        } else if (startToEnd == LayoutParams.PARENT_ID) {
            start = parentEnd;
        }
        if (endToEnd == LayoutParams.PARENT_ID) {
            end = parentEnd;
        } else if (endToEnd != LayoutParams.UNSET || endToStart != LayoutParams.UNSET) {
            boolean toEnd = endToEnd != LayoutParams.UNSET;
            int index = indexOfId(toEnd ? endToEnd : endToStart);
            if (index >= 0) {
                if (bounds[index] == null) {
                    return null;
                }
                end = bounds[index][horizontal ? (toEnd ? 2 : 0) : (toEnd ? 3 : 1)];
            }
        } else if (endToStart == LayoutParams.PARENT_ID) {
            end = parentStart;
        }
        if (start == Integer.MIN_VALUE && end == Integer.MIN_VALUE) {
            start = parentStart;
        }
        return new int[] {start, end};
    }

    private void place(View child, LayoutParams lp, int[] anchor, boolean horizontal, int size, int[] b) {
        int marginStart = horizontal ? lp.leftMargin : lp.topMargin;
        int marginEnd = horizontal ? lp.rightMargin : lp.bottomMargin;
        int dimension = horizontal ? lp.width : lp.height;
        boolean both = anchor[0] != Integer.MIN_VALUE && anchor[1] != Integer.MIN_VALUE;
        int available = both ? anchor[1] - anchor[0] - marginStart - marginEnd
                : size - (horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom())
                        - marginStart - marginEnd;
        int spec;
        if (dimension == 0 && both) {
            spec = MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        } else if (dimension >= 0) {
            spec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        } else if (dimension == LayoutParams.MATCH_PARENT) {
            spec = MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        } else {
            spec = MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
        }
        if (horizontal) {
            child.measure(spec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            int widthSpec = MeasureSpec.makeMeasureSpec(b[2] - b[0], MeasureSpec.EXACTLY);
            child.measure(widthSpec, spec);
        }
        int measured = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
        int begin;
        if (both) {
            float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
            begin = anchor[0] + marginStart + Math.round((available - measured) * bias);
        } else if (anchor[0] != Integer.MIN_VALUE) {
            begin = anchor[0] + marginStart;
        } else {
            begin = anchor[1] - marginEnd - measured;
        }
        if (horizontal) {
            b[0] = begin;
            b[2] = begin + measured;
        } else {
            b[1] = begin;
            b[3] = begin + measured;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < bounds.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && bounds[i] != null) {
                child.layout(bounds[i][0], bounds[i][1], bounds[i][2], bounds[i][3]);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name.endsWith("_bias")) {
                    float bias = attrs.getAttributeFloatValue(i, 0.5f);
                    if (name.equals("layout_constraintHorizontal_bias")) {
                        horizontalBias = bias;
                    } else if (name.equals("layout_constraintVertical_bias")) {
                        verticalBias = bias;
                    }
                    continue;
                }
                if (!name.startsWith("layout_constraint")) {
                    continue;
                }
                int value = attrs.getAttributeResourceValue(i, UNSET);
                if (value == UNSET) {
                    value = attrs.getAttributeIntValue(i, UNSET);
                }
                switch (name) {
                    case "layout_constraintTop_toTopOf":
                        topToTop = value;
                        break;
                    case "layout_constraintTop_toBottomOf":
                        topToBottom = value;
                        break;
                    case "layout_constraintBottom_toTopOf":
                        bottomToTop = value;
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = value;
                        break;
                    case "layout_constraintStart_toStartOf":
                    case "layout_constraintLeft_toLeftOf":
                        startToStart = value;
                        break;
                    case "layout_constraintStart_toEndOf":
                    case "layout_constraintLeft_toRightOf":
                        startToEnd = value;
                        break;
                    case "layout_constraintEnd_toStartOf":
                    case "layout_constraintRight_toLeftOf":
                        endToStart = value;
                        break;
                    case "layout_constraintEnd_toEndOf":
                    case "layout_constraintRight_toRightOf":
                        endToEnd = value;
                        break;
                    // Every other layout_constraint attribute, such as the baseline, ratio or
                    // width_default ones, falls here and is ignored, where the library applies it.
                    default:
                        break;
                }
            }
        }
    }
}
