// Stands in for ML Kit's internal part (text-recognition-bundled-common) whose zbc() gives the
// value that a zbkf function picks out of it.
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public interface zboi {
    Object zbc();
}
