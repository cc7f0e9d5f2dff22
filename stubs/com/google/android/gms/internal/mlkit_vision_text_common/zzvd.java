// Stands in for ML Kit's internal recognized text line (text-recognition-common): its angle and
// confidence, bounds, language, text, corner points and elements (zzvb).
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzvd {
    private final float angle;
    private final float confidence;
    private final Rect bounds;
    private final String language;
    private final String text;
    private final List<Point> cornerPoints;
    private final List<zzvb> parts;

    public zzvd(String text, Rect bounds, List<Point> cornerPoints, String language, List<zzvb> parts,
            float angle, float confidence) {
        this.text = text;
        this.bounds = bounds;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.parts = parts;
        this.angle = angle;
        this.confidence = confidence;
    }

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
