// Stands in for ML Kit's internal recognized text element (text-recognition-common): its angle and
// confidence, bounds, language, text, corner points and symbols (zzvj).
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzvb {
    private float angle;
    private float confidence;
    private Rect bounds;
    private String language;
    private String text;
    private List<Point> cornerPoints;
    private List<zzvj> parts;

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

    public List<zzvj> zzg() {
        return parts;
    }
}
