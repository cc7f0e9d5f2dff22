package com.meituan.android.edfu.camerainterface.camera;

/**
 * The ratio of a camera size, kept in lowest terms, so 1920x1080 and 1280x720 are both 16:9.
 */
public final class AspectRatio {
    public final int x;
    public final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        return new AspectRatio(x / gcd, y / gcd);
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    /** Whether the size has this ratio. */
    public boolean matches(Size size) {
        int gcd = gcd(size.width, size.height);
        return x == size.width / gcd && y == size.height / gcd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio ratio = (AspectRatio) o;
        return x == ratio.x && y == ratio.y;
    }

    @Override
    public int hashCode() {
        // Same shape as Size's hash, over the reduced terms.
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }
}
