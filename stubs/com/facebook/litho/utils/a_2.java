// Stands in for Litho's MeasureUtils (the minified build's name for it): measuring a component
// that keeps an aspect ratio within the given size specs.
package com.facebook.litho.utils;

import com.facebook.litho.SizeSpec;
import com.facebook.litho.t1;

public final class a_2 {

    private a_2() {
    }

    /**
     * measureWithAspectRatio with the intrinsic size as the upper bound of AT_MOST specs; the
     * result goes to size (a width, b height).
     */
    public static void a(int widthSpec, int heightSpec, int intrinsicWidth, int intrinsicHeight, float aspectRatio,
            t1 size) {
        if (SizeSpec.a(widthSpec) == SizeSpec.AT_MOST && SizeSpec.b(widthSpec) > intrinsicWidth) {
            widthSpec = SizeSpec.c(intrinsicWidth, SizeSpec.AT_MOST);
        }
        if (SizeSpec.a(heightSpec) == SizeSpec.AT_MOST && SizeSpec.b(heightSpec) > intrinsicHeight) {
            heightSpec = SizeSpec.c(intrinsicHeight, SizeSpec.AT_MOST);
        }
        measure(widthSpec, heightSpec, aspectRatio, size);
    }

    private static void measure(int widthSpec, int heightSpec, float aspectRatio, t1 size) {
        if (aspectRatio < 0) {
            throw new IllegalArgumentException("The aspect ratio must be a positive number");
        }
        int widthMode = SizeSpec.a(widthSpec);
        int widthSize = SizeSpec.b(widthSpec);
        int heightMode = SizeSpec.a(heightSpec);
        int heightSize = SizeSpec.b(heightSpec);
        int widthBasedHeight = (int) Math.ceil(widthSize / aspectRatio);
        int heightBasedWidth = (int) Math.ceil(heightSize * aspectRatio);
        if (widthMode == SizeSpec.UNSPECIFIED && heightMode == SizeSpec.UNSPECIFIED) {
            size.a = 0;
            size.b = 0;
        } else if (widthMode == SizeSpec.AT_MOST && heightMode == SizeSpec.AT_MOST) {
            if (widthBasedHeight > heightSize) {
                size.a = heightBasedWidth;
                size.b = heightSize;
            } else {
                size.a = widthSize;
                size.b = widthBasedHeight;
            }
        } else if (widthMode == SizeSpec.EXACTLY) {
            size.a = widthSize;
            size.b = heightMode == SizeSpec.UNSPECIFIED || widthBasedHeight <= heightSize ? widthBasedHeight : heightSize;
        } else if (heightMode == SizeSpec.EXACTLY) {
            size.b = heightSize;
            size.a = widthMode == SizeSpec.UNSPECIFIED || heightBasedWidth <= widthSize ? heightBasedWidth : widthSize;
        } else if (widthMode == SizeSpec.AT_MOST) {
            size.a = widthSize;
            size.b = widthBasedHeight;
        } else {
            size.a = heightBasedWidth;
            size.b = heightSize;
        }
    }
}
