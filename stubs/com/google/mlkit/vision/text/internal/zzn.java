// Stands in for ML Kit's text recognizer under the minified name its callers use. ML Kit's
// on-device model is not served, so this recognizer reads no text: the task of each image (a)
// fails, and callers take their failure path.
package com.google.mlkit.vision.text.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.a_2;

public final class zzn {
    public final a_2 options;

    public zzn(a_2 options) {
        this.options = options;
    }

    public Task<Object> a(InputImage image) {
        return Tasks.forException(new MlKitException("Text recognition is not available", null));
    }
}
