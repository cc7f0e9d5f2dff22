package com.meituan.android.recce.views.base.uimanager;

/**
 * How a shadow node stands in the native view tree: a view that holds native children, a view
 * with no native children, or no view at all (a node that only takes part in the layout).
 */
public enum NativeKind {
    PARENT,
    LEAF,
    NONE
}
