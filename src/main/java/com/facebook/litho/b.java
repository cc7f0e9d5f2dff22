package com.facebook.litho;

/**
 * Stands in for Litho's Border: the width, colour and corner radius of the line drawn around a
 * component. Built by {@link a_2}.
 */
public final class b {
    public final int widthPx;
    public final int color;
    public final int radiusPx;

    b(a_2 builder) {
        this.widthPx = builder.widthPx;
        this.color = builder.color;
        this.radiusPx = builder.radiusPx;
    }

    public static a_2 a(ComponentContext context) {
        return new a_2();
    }

    /** e the width in px, b the colour, c the corner radius in px, a() builds. */
    public static final class a_2 {
        int widthPx;
        int color;
        int radiusPx;

        public final a_2 e(int widthPx) {
            this.widthPx = widthPx;
            return this;
        }

        public final a_2 b(int color) {
            this.color = color;
            return this;
        }

        public final a_2 c(int radiusPx) {
            this.radiusPx = radiusPx;
            return this;
        }

        public final com.facebook.litho.b a() {
            return new com.facebook.litho.b(this);
        }
    }
}
