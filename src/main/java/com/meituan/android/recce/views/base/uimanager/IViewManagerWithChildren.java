package com.meituan.android.recce.views.base.uimanager;

/**
 * A view manager whose views may hold children that the manager places itself.
 */
public interface IViewManagerWithChildren {

    /** Whether the manager lays out the children of its views instead of the layout pass. */
    boolean needsCustomLayoutForChildren();
}
