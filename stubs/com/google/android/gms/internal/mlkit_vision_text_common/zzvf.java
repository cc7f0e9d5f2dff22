// Stands in for ML Kit's internal result of text recognition (text-recognition-common): the whole
// text and its blocks (zzuz). The recognizer itself is not rebuilt here, so only a caller that
// holds recognized text makes one.
package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.List;

public final class zzvf {
    private final String text;
    private final List<zzuz> blocks;

    public zzvf(String text, List<zzuz> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public String zza() {
        return text;
    }

    public List<zzuz> zzb() {
        return blocks;
    }
}
