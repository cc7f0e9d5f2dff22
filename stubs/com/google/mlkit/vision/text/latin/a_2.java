// Stands in for ML Kit's Latin text recognizer options under the minified name its callers use:
// the default options (c_3).
package com.google.mlkit.vision.text.latin;

public final class a_2 {
    public static final a_2 c_3 = new a_2();

    private a_2() {
    }
}
