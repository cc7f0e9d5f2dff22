// Stands in for ML Kit's internal recognized text element (text-recognition-common): its angle and
// confidence, bounds, language, text, corner points and symbols (zzvj).
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzvb {
    private final float angle;
    private final float confidence;
    private final Rect bounds;
    private final String language;
    private final String text;
    private final List<Point> cornerPoints;
    private final List<zzvj> parts;

    public zzvb(String text, Rect bounds, List<Point> cornerPoints, String language, List<zzvj> parts,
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

    public List<zzvj> zzg() {
        return parts;
    }
}
