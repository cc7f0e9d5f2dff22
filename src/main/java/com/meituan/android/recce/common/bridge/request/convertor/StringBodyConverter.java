/*
 * Returns its input unchanged, cast to String, so an input that is not a String fails with
 * ClassCastException.
 */
package com.meituan.android.recce.common.bridge.request.convertor;

import com.sankuai.meituan.retrofit2.i;

import java.io.IOException;

public final class StringBodyConverter implements i {
  public StringBodyConverter() {
  }

  @Override
  public final Object a(Object body) throws IOException {
    return (String) body;
  }
}
