// Stands in for ML Kit's internal result of text recognition (text-recognition-common): the whole
// text and its blocks (zzuz). The recognizer itself is not rebuilt here, and nothing compiled
// makes one.
package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.List;

public final class zzvf {
    private String text;
    private List<zzuz> blocks;

    public String zza() {
        return text;
    }

    public List<zzuz> zzb() {
        return blocks;
    }
}
