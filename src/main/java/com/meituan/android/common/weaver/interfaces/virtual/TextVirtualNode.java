package com.meituan.android.common.weaver.interfaces.virtual;

/**
 * A node that draws text.
 */
public abstract class TextVirtualNode extends BaseVirtualNode {

    public abstract CharSequence getText();

    /** The text shown while the node has none. */
    public abstract CharSequence getHint();
}
