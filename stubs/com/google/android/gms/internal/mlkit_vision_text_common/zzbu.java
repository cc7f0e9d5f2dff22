// Stands in for ML Kit's internal list helper (text-recognition-common): maps a list through a
// zzu function into a new list.
package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.ArrayList;
import java.util.List;

public final class zzbu {
    private zzbu() {
    }

    public static List zza(List source, zzu function) {
        List result = new ArrayList(source.size());
        for (Object item : source) {
            result.add(function.zza(item));
        }
        return result;
    }
}
