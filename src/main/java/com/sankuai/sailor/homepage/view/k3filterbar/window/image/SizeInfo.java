/*
 * Immutable value that pairs an image width with the gap between images. It is compared and hashed
 * by both fields.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SizeInfo {
    // 图片间隔
    public final int itemSpace;
    // 图片宽度
    public final int imageWidth;

    public SizeInfo(int itemSpace, int imageWidth) {
        this.itemSpace = itemSpace;
        this.imageWidth = imageWidth;
    }

    public final int getImageWidth() {
        return this.imageWidth;
    }

    public final int getItemSpace() {
        return this.itemSpace;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SizeInfo)) {
            return false;
        }
        SizeInfo other = (SizeInfo) o;
        if (this.itemSpace != other.itemSpace) {
            return false;
        }
        return this.imageWidth == other.imageWidth;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode of an int is the int itself, so the result is 31 * itemSpace +
        // imageWidth. For example, itemSpace 8 and imageWidth 100 give 348. Objects equal by
        // equals always share this value.
        int result = Integer.hashCode(itemSpace) * 31;
        return Integer.hashCode(imageWidth) + result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "SizeInfo(itemSpace=" + itemSpace + ", imageWidth=" + imageWidth + ')';
    }
}
