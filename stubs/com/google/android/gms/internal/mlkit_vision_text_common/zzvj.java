// Stands in for ML Kit's internal recognized symbol (text-recognition-common): its angle and
// confidence, bounds, text and corner points.
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzvj {
    private float angle;
    private float confidence;
    private Rect bounds;
    private String text;
    private List<Point> cornerPoints;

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
