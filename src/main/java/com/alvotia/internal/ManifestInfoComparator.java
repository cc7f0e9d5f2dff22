/*
 * Orders objects by their ManifestInfo sortKey, casting both arguments, so an argument of any
 * other type throws ClassCastException.
 */
package com.alvotia.internal;

import java.util.Comparator;

import kotlin.comparisons.b;

public final class ManifestInfoComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T first, T second) {
    return b.b(((ManifestInfo) first).sortKey, ((ManifestInfo) second).sortKey);
  }
}
