// Stands in for ML Kit's internal recognized text block (text-recognition-common): its bounds,
// language, text, corner points and lines (zzvd).
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public final class zzuz {
    private final Rect bounds;
    private final String language;
    private final String text;
    private final List<Point> cornerPoints;
    private final List<zzvd> lines;

    public zzuz(String text, Rect bounds, List<Point> cornerPoints, String language, List<zzvd> lines) {
        this.text = text;
        this.bounds = bounds;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.lines = lines;
    }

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
