// Stands in for ML Kit's internal recognized text line (text-recognition-common): its angle and
// confidence, bounds, language, text, corner points and elements (zzvb).
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzvd {
    private float angle;
    private float confidence;
    private Rect bounds;
    private String language;
    private String text;
    private List<Point> cornerPoints;
    private List<zzvb> parts;

    public float zza() {
        return angle;
    }

    public float zzb() {
        return confidence;
    }

    public Rect zzc() {
        return bounds;
    }

    public String zzd() {
        return language;
    }

    public String zze() {
        return text;
    }

    public List<Point> zzf() {
        return cornerPoints;
    }

    public List<zzvb> zzg() {
        return parts;
    }
}
