package com.squareup.picasso.model;

/**
 * Stands in for the image library's disk cache settings: the most bytes that the disk cache may
 * hold. Built by {@link a_2}.
 */
public final class b {
    public final long maxBytes;

    b(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    /** Builder of the settings: b() sets the byte limit, a() builds. */
    public static final class a_2 {
        private long maxBytes = 200L * 1024 * 1024;

        public a_2 b(long maxBytes) {
            this.maxBytes = maxBytes;
            return this;
        }

        public com.squareup.picasso.model.b a() {
            return new com.squareup.picasso.model.b(maxBytes);
        }
    }
}
