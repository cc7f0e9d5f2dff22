package com.meituan.android.recce.views.text;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;

/**
 * Manager for "RECRawText", the plain text inside a text. It has shadow nodes only: its text is
 * drawn by the enclosing text's view, so it never makes a view.
 */
@BaseView
public class RecceRawTextManager extends AbstractRecceBaseViewManager<RecceTextView, RecceRawTextShadowNode> {

    public static final String RECCE_CLASS = "RECRawText";

    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @Override
    public RecceTextView createViewInstance(@NonNull RecceComponentApi componentApi) {
        throw new IllegalStateException("Attempt to create a native view for RECRawText");
    }

    @Override
    public RecceRawTextShadowNode createShadowNodeInstance() {
        return new RecceRawTextShadowNode();
    }

    @Override
    public Class<RecceRawTextShadowNode> getShadowNodeClass() {
        return RecceRawTextShadowNode.class;
    }
}
