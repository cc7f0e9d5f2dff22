package com.meituan.android.recce.views.base;

import android.util.SparseBooleanArray;

import com.meituan.android.recce.views.base.message.RecceUIViewOperationQueue;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.uimanager.NativeKind;

/**
 * Turns the layout of shadow nodes into layout operations for the native views when some nodes
 * have no view of their own (layout-only nodes, NativeKind.NONE): such a node's offset is added to
 * its descendants', which are placed in the nearest ancestor that has a view.
 */
public class RecceNativeViewHierarchyOptimizer {
    private final RecceUIViewOperationQueue mUIViewOperationQueue;
    private final SparseBooleanArray mTagsWithLayoutVisited = new SparseBooleanArray();

    public RecceNativeViewHierarchyOptimizer(RecceUIViewOperationQueue uiViewOperationQueue) {
        mUIViewOperationQueue = uiViewOperationQueue;
    }

    /** Queues the new layout of a node, or of its descendants that have views if it has none. */
    public void handleUpdateLayout(RecceShadowNodeImpl node) {
        int tag = node.getReactTag();
        if (mTagsWithLayoutVisited.get(tag)) {
            return;
        }
        mTagsWithLayoutVisited.put(tag, true);
        int x = node.getScreenX();
        int y = node.getScreenY();
        RecceShadowNodeImpl parent = node.getParent();
        while (parent != null && parent.getNativeKind() != NativeKind.PARENT) {
            if (!parent.isVirtual()) {
                x += Math.round(parent.getLayoutX());
                y += Math.round(parent.getLayoutY());
            }
            parent = parent.getParent();
        }
        applyLayoutRecursive(node, x, y);
    }

    private void applyLayoutRecursive(RecceShadowNodeImpl node, int x, int y) {
        if (node.getNativeKind() != NativeKind.NONE && node.getNativeParent() != null) {
            mUIViewOperationQueue.enqueueUpdateLayout(node.getRootTag(), node.getNativeParent().getReactTag(),
                    node.getReactTag(), x, y, node.getScreenWidth(), node.getScreenHeight());
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            RecceShadowNodeImpl child = node.getChildAt(i);
            int childTag = child.getReactTag();
            if (mTagsWithLayoutVisited.get(childTag)) {
                continue;
            }
            mTagsWithLayoutVisited.put(childTag, true);
            applyLayoutRecursive(child, child.getScreenX() + x, child.getScreenY() + y);
        }
    }

    /** Ends a batch: every node may be laid out again in the next one. */
    public void onBatchComplete() {
        mTagsWithLayoutVisited.clear();
    }
}
