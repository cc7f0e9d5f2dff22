package com.facebook.litho.utils;

import com.facebook.litho.SizeSpec;
import com.facebook.litho.t1;

/**
 * Stands in for Litho's MeasureUtils: the size that keeps a width / height ratio within the
 * given specs, never larger than the content's own size where a spec is AT_MOST.
 */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    public static void measureWithAspectRatio(int widthSpec, int heightSpec, int intrinsicWidth,
            int intrinsicHeight, float aspectRatio, t1 outputSize) {
        if (SizeSpec.a(widthSpec) == SizeSpec.AT_MOST && SizeSpec.b(widthSpec) > intrinsicWidth) {
            widthSpec = SizeSpec.c(intrinsicWidth, SizeSpec.AT_MOST);
        }
        if (SizeSpec.a(heightSpec) == SizeSpec.AT_MOST && SizeSpec.b(heightSpec) > intrinsicHeight) {
            heightSpec = SizeSpec.c(intrinsicHeight, SizeSpec.AT_MOST);
        }
        measureWithAspectRatio(widthSpec, heightSpec, aspectRatio, outputSize);
    }

    public static void measureWithAspectRatio(int widthSpec, int heightSpec, float aspectRatio, t1 outputSize) {
        final int widthMode = SizeSpec.a(widthSpec);
        final int widthSize = SizeSpec.b(widthSpec);
        final int heightMode = SizeSpec.a(heightSpec);
        final int heightSize = SizeSpec.b(heightSpec);
        final int widthBasedHeight = (int) Math.ceil(widthSize / aspectRatio);
        final int heightBasedWidth = (int) Math.ceil(heightSize * aspectRatio);

        if (widthMode == SizeSpec.UNSPECIFIED && heightMode == SizeSpec.UNSPECIFIED) {
            outputSize.a = 0;
            outputSize.b = 0;
        } else if (widthMode == SizeSpec.AT_MOST && heightMode == SizeSpec.AT_MOST) {
            if (widthBasedHeight > heightSize) {
                outputSize.a = heightBasedWidth;
                outputSize.b = heightSize;
            } else {
                outputSize.a = widthSize;
                outputSize.b = widthBasedHeight;
            }
        } else if (widthMode == SizeSpec.EXACTLY) {
            outputSize.a = widthSize;
            outputSize.b = heightMode == SizeSpec.UNSPECIFIED || widthBasedHeight <= heightSize
                    ? widthBasedHeight : heightSize;
        } else if (heightMode == SizeSpec.EXACTLY) {
            outputSize.b = heightSize;
            outputSize.a = widthMode == SizeSpec.UNSPECIFIED || heightBasedWidth <= widthSize
                    ? heightBasedWidth : widthSize;
        } else if (widthMode == SizeSpec.AT_MOST) {
            outputSize.a = widthSize;
            outputSize.b = widthBasedHeight;
        } else {
            outputSize.a = heightBasedWidth;
            outputSize.b = heightSize;
        }
    }
}
