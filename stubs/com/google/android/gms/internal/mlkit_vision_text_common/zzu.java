// Stands in for ML Kit's internal function type (text-recognition-common): turns one recognized
// part into the public type the reader hands out.
package com.google.android.gms.internal.mlkit_vision_text_common;

public interface zzu {
    Object zza(Object object);
}
