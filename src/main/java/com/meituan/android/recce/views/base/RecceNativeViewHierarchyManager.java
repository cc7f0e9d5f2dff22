package com.meituan.android.recce.views.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.List;

/**
 * Keeps the native views of a Recce page by tag, with the view manager that made each, and applies
 * the queued view operations to them. Runs on the main thread only.
 */
public class RecceNativeViewHierarchyManager {
    private final List<RecceViewManager> mViewManagers;
    private final SparseArray<View> mTagsToViews = new SparseArray<>();
    private final SparseArray<RecceViewManager> mTagsToViewManagers = new SparseArray<>();

    /**
     * @param viewManagers the view managers in the order of the class indexes that create entries
     *                     name
     */
    public RecceNativeViewHierarchyManager(List<RecceViewManager> viewManagers) {
        mViewManagers = viewManagers;
    }

    public void addRootView(int tag, View view) {
        mTagsToViews.put(tag, view);
    }

    @Nullable
    public View resolveView(int tag) {
        return mTagsToViews.get(tag);
    }

    @Nullable
    public RecceViewManager resolveViewManager(int tag) {
        return mTagsToViewManagers.get(tag);
    }

    /** Makes the view of a tag with the view manager at the class index. */
    public void createView(RecceComponentApi themedContext, int tag, int className) {
        if (className < 0 || className >= mViewManagers.size()) {
            throw new IllegalArgumentException("No view manager at index " + className + " for tag " + tag);
        }
        RecceViewManager viewManager = mViewManagers.get(className);
        View view = viewManager.createViewInstance(themedContext);
        view.setId(tag);
        mTagsToViews.put(tag, view);
        mTagsToViewManagers.put(tag, viewManager);
    }

    /**
     * Sizes and places a view in its parent. A parent whose manager lays out its own children
     * only gets the size.
     */
    public void updateLayout(int parentTag, int tag, int x, int y, int width, int height) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        RecceViewManager parentManager = mTagsToViewManagers.get(parentTag);
        if (parentManager instanceof AbstractRecceBaseViewManager
                && ((AbstractRecceBaseViewManager) parentManager).needsCustomLayoutForChildren()) {
            return;
        }
        view.layout(x, y, x + width, y + height);
    }

    @SuppressWarnings("unchecked")
    public void updateExtraData(int tag, Object extraData) {
        View view = mTagsToViews.get(tag);
        RecceViewManager viewManager = mTagsToViewManagers.get(tag);
        if (view != null && viewManager instanceof AbstractRecceBaseViewManager) {
            ((AbstractRecceBaseViewManager) viewManager).updateExtraData(view, extraData);
        }
    }

    /**
     * Makes the views of the tags, in order, the children of the parent's view; views it held
     * beyond them are taken out.
     */
    public void setChildren(int parentTag, int[] childTags) {
        View parent = mTagsToViews.get(parentTag);
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = 0;
        for (int childTag : childTags) {
            View child = mTagsToViews.get(childTag);
            if (child == null) {
                continue;
            }
            if (index < group.getChildCount() && group.getChildAt(index) == child) {
                index++;
                continue;
            }
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            group.addView(child, Math.min(index, group.getChildCount()));
            index++;
        }
        if (index < group.getChildCount()) {
            group.removeViews(index, group.getChildCount() - index);
        }
    }

    /** Forgets the view of a tag, as when its node is removed from the page. */
    public void dropView(int tag) {
        mTagsToViews.remove(tag);
        mTagsToViewManagers.remove(tag);
    }
}
