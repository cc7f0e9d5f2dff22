// Stands in for ML Kit's internal function type (text-recognition-bundled-common): maps one value
// to another.
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public interface zbkf {
    Object zba(Object object);
}
