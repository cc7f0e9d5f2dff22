package com.meituan.android.common.weaver.interfaces.virtual;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * A node of a tree that a view draws itself (a self-rendering container) instead of holding child
 * views. The host view keeps the tree's root under the tag {@code Constants.FFP_ROOT_VIRTUAL_NODE_KEY},
 * so the first-screen checks can see its content like views. Positions are in the parent node's
 * coordinates, as for views.
 */
public abstract class BaseVirtualNode {

    public abstract Context getContext();

    public abstract int getChildCount();

    public abstract BaseVirtualNode getChildAt(int index);

    public abstract int getLeft();

    public abstract int getTop();

    public abstract int getRight();

    public abstract int getBottom();

    /** One of View.VISIBLE, INVISIBLE and GONE. */
    public abstract int getVisibility();

    public abstract float getAlpha();

    /** The visible part of the node in the window's coordinates; false when none is visible. */
    public abstract boolean getGlobalVisibleRect(Rect rect);

    public abstract Object getTag();

    public abstract Object getTag(int key);

    public abstract void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    public abstract void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    public int getWidth() {
        return getRight() - getLeft();
    }

    public int getHeight() {
        return getBottom() - getTop();
    }

    /** The node's bounds in its parent's coordinates. */
    public void getHitRect(Rect rect) {
        rect.set(getLeft(), getTop(), getRight(), getBottom());
    }
}
