// Stands in for ML Kit's text recognizer factory under the minified name its callers use: it makes
// a recognizer for the options given (a).
package com.google.mlkit.vision.text.internal;

import com.google.mlkit.vision.text.latin.a_2;

public final class q {
    public zzn a(a_2 options) {
        return new zzn(options);
    }
}
