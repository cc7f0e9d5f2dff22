// Stands in for Yoga's YogaValue: a style length and its unit. The minified callers read the
// same two fields as a and b.
package com.facebook.yoga;

public class YogaValue {
    static final YogaValue UNDEFINED = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
    static final YogaValue AUTO = new YogaValue(Float.NaN, YogaUnit.AUTO);

    public final float value;
    public final YogaUnit unit;
    public final float a;
    public final YogaUnit b;

    public YogaValue(float value, YogaUnit unit) {
        this.value = value;
        this.unit = unit;
        this.a = value;
        this.b = unit;
    }

    /** Parses "auto", "undefined", "12.5%" and plain numbers (points). */
    public static YogaValue parse(String s) {
        if (s == null) {
            return null;
        }
        if ("undefined".equals(s)) {
            return UNDEFINED;
        }
        if ("auto".equals(s)) {
            return AUTO;
        }
        if (s.endsWith("%")) {
            return new YogaValue(Float.parseFloat(s.substring(0, s.length() - 1)), YogaUnit.PERCENT);
        }
        return new YogaValue(Float.parseFloat(s), YogaUnit.POINT);
    }

    /** The length in points, given the size that a percentage refers to (NaN when unknown). */
    float resolve(float ownerSize) {
        if (unit == YogaUnit.POINT) {
            return value;
        }
        if (unit == YogaUnit.PERCENT) {
            return value * ownerSize / 100f;
        }
        return Float.NaN;
    }
}
