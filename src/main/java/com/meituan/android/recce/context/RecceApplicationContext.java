/*
 * A Recce context whose base is the application-level context of the Context it is given.
 */
package com.meituan.android.recce.context;

import android.content.Context;

public class RecceApplicationContext extends RecceContext {
  public RecceApplicationContext(Context applicationContext) {
    super(applicationContext.getApplicationContext());
  }
}
