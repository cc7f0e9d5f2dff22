/*
 * Gives the page's RECProgressDialog component a RecceProgressDialog built on the component's
 * context, plus a plain RecceShadowNodeImpl for layout, and hands each of the three decoded props
 * straight to the matching setter of the view.
 */
package com.meituan.android.recce.views.progressdialog;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;

/**
 * Binds the Recce "RECProgressDialog" component to a RecceProgressDialog.
 */
public class RecceProgressDialogManager extends AbstractRecceBaseViewManager<RecceProgressDialog, RecceShadowNodeImpl> {

    public static final String RECCE_CLASS = "RECProgressDialog";

    @NonNull
    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @NonNull
    @Override
    public RecceProgressDialog createViewInstance(@NonNull RecceComponentApi component) {
        return new RecceProgressDialog(component.getSelf());
    }

    @Override
    public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
        return RecceShadowNodeImpl.class;
    }

    @NonNull
    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceShadowNodeImpl();
    }

    @Override
    public void visitLoadingText(RecceProgressDialog view, String value) {
        view.setLoadingText(value);
    }

    @Override
    public void visitLoadingType(RecceProgressDialog view, int value) {
        // A code other than the horizontal style becomes the spinner, and the style is applied
        // only when the dialog is next shown.
        view.setLoadingType(value);
    }

    @Override
    public void visitIsShow(RecceProgressDialog view, boolean value) {
        // true shows the dialog now and again on each later attach; false dismisses it.
        view.setShow(value);
    }
}
