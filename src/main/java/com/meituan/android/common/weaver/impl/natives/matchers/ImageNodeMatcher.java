/*
 * Treats a virtual node as image content only when it is an ImageVirtualNode whose drawable is
 * set, and labels matched nodes with the image node type code.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;
import com.meituan.android.common.weaver.interfaces.virtual.ImageVirtualNode;

public class ImageNodeMatcher extends BaseNodeMatcher {
    @Override
    public boolean match(BaseVirtualNode node, @Nullable PagePathHelper nodePathHelper) {
        if (!(node instanceof ImageVirtualNode)) {
            return false;
        }
        ImageVirtualNode imageNode = (ImageVirtualNode) node;
        // A null drawable means there is nothing drawn yet, so the node is not counted.
        return imageNode.getDrawable() != null;
    }

    @Override
    public String getViewType() {
        return NODE_TYPE_IMAGE;
    }

}
