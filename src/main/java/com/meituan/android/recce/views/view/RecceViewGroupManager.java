/*
 * Base manager for the RECView element. It creates RecceViewGroup views on the component's own
 * context, uses RecceShadowNodeImpl as the shadow node, and maps incoming props onto view setters.
 * Integer enum props such as overflow and backface visibility are turned into names with the
 * generated caseName helpers before they reach the view. Subclasses such as the TTI manager reuse
 * this wiring and override only view creation and their own props.
 */
package com.meituan.android.recce.views.view;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.props.YGValueData;
import com.meituan.android.recce.props.gens.BackfaceVisibility;
import com.meituan.android.recce.props.gens.Overflow;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceClippingViewManager;

@BaseView
public class RecceViewGroupManager
    extends AbstractRecceClippingViewManager<RecceViewGroup> {

  public static final String RECCE_CLASS = "RECView";

  @Override
  public String getName() {
    return RECCE_CLASS;
  }

  @NonNull
  @Override
  public RecceShadowNodeImpl createShadowNodeInstance() {
    return new RecceShadowNodeImpl();
  }

  @NonNull
  @Override
  public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
    return RecceShadowNodeImpl.class;
  }

  @Override
  public RecceViewGroup createViewInstance(RecceComponentApi component) {
    return new RecceViewGroup(component.getSelf());
  }

  @Override
  public void updateExtraData(@NonNull RecceViewGroup root, Object extraData) {}

  @Override
  public void recceOnAfterUpdateTransaction(RecceViewGroup view) {
    // The parent's post-update work runs first, then onAfterUpdateTransaction is called on the
    // same view.
    super.recceOnAfterUpdateTransaction(view);
    onAfterUpdateTransaction(view);
  }

  @Override
  public void visitEnd(RecceViewGroup view, YGValueData value) {}

  @Override
  public void visitAccessible(RecceViewGroup view, boolean value) {
    // Accessibility is expressed only through focusability; no other accessibility attribute is
    // set here.
    view.setFocusable(value);
  }

  @Override
  public void visitBackfaceVisibility(RecceViewGroup view, int value) {
    view.setBackfaceVisibility(BackfaceVisibility.caseName(value));
  }

  @Override
  public void visitData(RecceViewGroup object, String value) {
    super.visitData(object, value);
  }

  @Override
  public void visitPressedBackgroundColor(RecceViewGroup view, int value) {
    view.setPressedBackgroundColor(value);
  }

  @Override
  public void visitOverflow(RecceViewGroup view, int value) {
    view.setOverflow(Overflow.caseName(value));
  }
}
