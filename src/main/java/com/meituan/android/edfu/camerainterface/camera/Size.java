package com.meituan.android.edfu.camerainterface.camera;

/**
 * A camera preview or picture size in pixels; sizes sort by area, smallest first.
 */
public final class Size implements Comparable<Size> {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        // Swaps the halves of height so that w x h and h x w hash apart.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(Size another) {
        return width * height - another.width * another.height;
    }
}
