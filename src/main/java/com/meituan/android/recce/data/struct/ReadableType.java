/*
 * Lists the six kinds a readable value can have: null, boolean, number, string, map and array.
 */
package com.meituan.android.recce.data.struct;

import androidx.annotation.Keep;

@Keep
public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array
}
