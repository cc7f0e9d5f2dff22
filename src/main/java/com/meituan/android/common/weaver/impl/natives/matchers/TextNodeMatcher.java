/*
 * Treats a virtual text node as content when its text, or its hint if the text is empty, passes
 * the content-text rules, and labels matched nodes with the text node type code.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;
import com.meituan.android.common.weaver.interfaces.virtual.TextVirtualNode;

public class TextNodeMatcher extends BaseNodeMatcher {

    public TextNodeMatcher() {
    }

    @Override
    public boolean match(BaseVirtualNode node, @Nullable PagePathHelper nodePathHelper) {
        if (!(node instanceof TextVirtualNode)) {
            return false;
        }
        TextVirtualNode textNode = (TextVirtualNode) node;
        CharSequence str = textNode.getText();
        if (TextUtils.isEmpty(str)) {
            str = textNode.getHint();
        }
        // The trimmed length must be above 1, so "x" and "  y " fail while "ok" passes. Strings in
        // DEBUG_VIEW_TEXTS, or ignored by the remote config, fail too.
        return !TextUtils.isEmpty(str) && TextUtils.getTrimmedLength(str) > 1 && !DisplayUtil.DEBUG_VIEW_TEXTS.contains(str) && !RemoteConfig.sConfig.ignoreText(str.toString());
    }

    @Override
    public String getViewType() {
        return NODE_TYPE_TEXT;
    }
}
