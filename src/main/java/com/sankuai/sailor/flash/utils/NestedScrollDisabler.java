/*
 * Turns off nested scrolling for views in a view tree, including views added to it later.
 * disableNestedScrolling walks the tree from depth 0 and disables every NestedScrollingChild it
 * meets. It also installs a hierarchy change listener on each ViewGroup it descends into, so
 * children added later get the same treatment. The listeners are kept in a weak map keyed by view,
 * and restoreListeners detaches them all.
 */
package com.sankuai.sailor.flash.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.NestedScrollingChild;

import com.facebook.litho.widget.SectionsRecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public final class NestedScrollDisabler {

    /**
     * Depths 0 through 20 are visited, and deeper views are left untouched, which bounds the
     * recursion.
     */
    private static final int MAX_VIEW_DEPTH = 20;
    public final WeakHashMap<ViewGroup, ViewGroup.OnHierarchyChangeListener> listeners =
            new WeakHashMap<>();

    public final void disableNestedScrolling(ViewGroup view) {
        disableNestedScrollingRecursive(view, 0);
    }

    public final void disableNestedScrollingRecursive(ViewGroup view, int depth) {
        // 预防异常情况- 递归过深
        if (depth > MAX_VIEW_DEPTH || view == null) {
            return;
        }

        if (view instanceof NestedScrollingChild) {
            NestedScrollingChild nestedScrollingChild = (NestedScrollingChild) view;
            nestedScrollingChild.setNestedScrollingEnabled(false);
            // Descent stops at a nested scrolling child unless it is a SectionsRecyclerView, whose
            // children are still walked. A view where descent stops gets no listener.
            if (!(view instanceof SectionsRecyclerView)) {
                return;
            }
        }

        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public final void onChildViewAdded(View parent, View child) {
                if (child instanceof NestedScrollingChild) {
                    NestedScrollingChild nestedScrollingChild = (NestedScrollingChild) child;
                    nestedScrollingChild.setNestedScrollingEnabled(false);
                    if (!(child instanceof SectionsRecyclerView)) {
                        return;
                    }
                }
                if (child instanceof ViewGroup) {
                    ViewGroup childViewGroup = (ViewGroup) child;
                    int childDepth = depth + 1;
                    if (childDepth <= MAX_VIEW_DEPTH) {
                        disableNestedScrollingRecursive(childViewGroup, childDepth);
                    }
                }
            }

            // Only the removed child's own listener is cleared and forgotten. Listeners on its
            // descendants stay in the map until restoreListeners runs or the views are garbage
            // collected.
            @Override
            public final void onChildViewRemoved(View parent, View child) {
                if (child instanceof ViewGroup) {
                    ViewGroup childViewGroup = (ViewGroup) child;
                    if (listeners.containsKey(childViewGroup)) {
                        childViewGroup.setOnHierarchyChangeListener(null);
                        listeners.remove(childViewGroup);
                    }
                }
            }

        };

        // This replaces any hierarchy change listener the view already had, because a ViewGroup
        // holds only one.
        view.setOnHierarchyChangeListener(onHierarchyChangeListener);

        listeners.put(view, onHierarchyChangeListener);

        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableNestedScrollingRecursive(
                        (ViewGroup) child,
                        depth + 1
                );
            }
        }
    }

    public final void restoreListeners() {
        for (Map.Entry<ViewGroup, ViewGroup.OnHierarchyChangeListener> entry : listeners.entrySet()) {
            ViewGroup parent = entry.getKey();
            // Sets each recorded view's listener to null instead of reinstating earlier listeners,
            // and then empties the map.
            parent.setOnHierarchyChangeListener(null);
        }
        listeners.clear();
    }


}
