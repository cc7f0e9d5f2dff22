package com.google.mlkit.vision.text;

import androidx.annotation.NonNull;

import com.google.mlkit.common.sdkinternal.h;
import com.google.mlkit.vision.text.internal.q;
import com.google.mlkit.vision.text.internal.zzn;

public final class b {

  // Looks up the recognizer factory and creates a recognizer for the given options.
  @NonNull
  public static zzn a(@NonNull com.google.mlkit.vision.text.latin.a_2 options) {
    // The recognizer comes from whichever factory the shared registry holds for q.
    h migrated = h.c();
    Class<q> targetClass = q.class;
    return migrated.a(targetClass).a(options);
  }
}
