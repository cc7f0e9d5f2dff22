package com.meituan.android.recce.views.text;

import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;

/**
 * The plain text inside a Recce text: a virtual node with no view of its own, whose text its
 * enclosing text node reads when it builds its spans.
 */
public class RecceRawTextShadowNode extends RecceShadowNodeImpl {

    @Nullable private String mText = null;

    @Nullable
    public String getText() {
        return mText;
    }

    @Override
    public void visitText(View view, String text) {
        mText = text;
        markUpdated();
    }

    @Override
    public boolean isVirtual() {
        return true;
    }

    @Override
    public String toString() {
        return "RecceRawTextShadowNode [text: " + mText + "]";
    }
}
