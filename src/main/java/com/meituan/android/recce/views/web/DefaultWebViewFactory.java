/*
 * Supplies the plain web view: each call builds a new DefaultWebViewWrapper for the component it
 * is given.
 */
package com.meituan.android.recce.views.web;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;

public class DefaultWebViewFactory implements IRecceWebViewFactory<RecceWebViewImpl> {

  @Override
  public RecceWebViewImpl createRecceWebViewInstance(@NonNull RecceComponentApi recceComponent) {

    return new DefaultWebViewWrapper(recceComponent);
  }
}
