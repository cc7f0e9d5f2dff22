// Stands in for ML Kit's internal recognized text block (text-recognition-common): its bounds,
// language, text, corner points and lines (zzvd).
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzuz {
    private Rect bounds;
    private String language;
    private String text;
    private List<Point> cornerPoints;
    private List<zzvd> lines;

    public Rect zza() {
        return bounds;
    }

    public String zzb() {
        return language;
    }

    public String zzc() {
        return text;
    }

    public List<Point> zzd() {
        return cornerPoints;
    }

    public List<zzvd> zze() {
        return lines;
    }
}
