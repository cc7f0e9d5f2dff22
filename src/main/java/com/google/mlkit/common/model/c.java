/*
 * Gathers the Provider from each a_2 wrapper in the given set into map a, keyed by one fixed class
 * object, so the map ends with at most one entry and an empty set leaves it empty. a_2 only holds
 * the Provider it was built with.
 */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class c {

  public final HashMap a;

  @KeepForSdk
  @SuppressWarnings("unchecked")
  public c(@NonNull Set<a_2> providers) {
    HashMap providerMap = new HashMap();
    Iterator iterator = providers.iterator();
    while (iterator.hasNext()) {
      c.a_2 entry = (c.a_2) iterator.next();
      // Every entry goes under the same class key, so the last one wins.
      providerMap.put(com.google.mlkit.common.model.a_2.class, entry.a);
    }
    this.a = providerMap;
  }

  @KeepForSdk
  public static final class a_2 {

    public final Provider a;

    @KeepForSdk
    public a_2(@NonNull Provider provider) {
      this.a = provider;
    }
  }
}
