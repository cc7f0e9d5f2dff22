// Stands in for ML Kit's internal recognized symbol (text-recognition-common): its angle and
// confidence, bounds, text and corner points.
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzvj {
    private final float angle;
    private final float confidence;
    private final Rect bounds;
    private final String text;
    private final List<Point> cornerPoints;

    public zzvj(String text, Rect bounds, List<Point> cornerPoints, float angle, float confidence) {
        this.text = text;
        this.bounds = bounds;
        this.cornerPoints = cornerPoints;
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
        return text;
    }

    public List<Point> zze() {
        return cornerPoints;
    }
}
