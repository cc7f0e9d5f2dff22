/*
 * Iterates string keys one at a time; hasNextKey reports whether nextKey has another key.
 */
package com.meituan.android.recce.data.struct;

import androidx.annotation.Keep;

@Keep
public interface ReadableMapKeySetIterator {
  boolean hasNextKey();

  String nextKey();
}
