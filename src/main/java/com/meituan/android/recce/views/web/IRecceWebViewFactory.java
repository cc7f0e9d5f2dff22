/*
 * Builds a RecceWebViewImpl subtype for a component; each implementation chooses which concrete
 * view to return.
 */
package com.meituan.android.recce.views.web;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;

public interface IRecceWebViewFactory<T extends RecceWebViewImpl> {

  T createRecceWebViewInstance(@NonNull RecceComponentApi recceComponentApi);
}
