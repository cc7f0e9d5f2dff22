/*
 * Gathers the resource ids used as view tag keys, so the code that sets a tag and the code that
 * reads it share one key.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import com.meituan.android.common.weaver.impl.R;

/**
 * View tag keys the first-screen checks set and read.
 */
public final class Constants {
    public static final int LITHO_VIEW_KEY = R.id.ffp_litho_view;
    public static final int INSPECT_VIEW_GRAVITY_KEY = R.id.ffp_inspect_view_gravity;
    public static final int PLACEHOLDER_VIEW_KEY = R.id.ffp_placeholder_view;
    public static final int FFP_ROOT_VIRTUAL_NODE_KEY = R.id.ffp_root_virtual_node;
    public static final int FFP_VIRTUAL_NODE_TREE_KEY = R.id.ffp_virtual_node_tree;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private Constants() {
    }
}
