/*
 * Builds a matrix that maps a drawable's intrinsic size onto a target width and height, or returns
 * null when no transform applies. Only the CENTER_INSIDE and MATRIX scale types produce a matrix.
 * For MATRIX, the MatrixScaleType chooses whether width or height is fitted, and the scaled flag
 * records whether the content overflows the target.
 */
package com.sankuai.litho.drawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/** ScaleMatrix.java. Functional helper to apply scaling matrix operations */
public final class ScaleMatrix extends Matrix {
  public boolean scaled;

  public static ScaleMatrix createScaleMatrix(
      @Nullable Drawable content,
      ImageView.ScaleType scaleType,
      MatrixScaleType matrixScaleType,
      int width,
      int height,
      boolean isRtl) {
    if (scaleType == null || content == null) return null;
    int intW = content.getIntrinsicWidth();
    int intH = content.getIntrinsicHeight();
    if (intW <= 0 || intH <= 0) return null;
    // Null also means no matrix is needed when the target already equals the intrinsic size.
    if (width == intW && height == intH) return null;

    if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
      // center inside requires special handling
      ScaleMatrix scaleMatrix = new ScaleMatrix();
      // Example: 400x200 content in a 100x100 target gives scale = min(0.25, 0.5) = 0.25, a 100x50
      // result, dx = 0 and dy = round(25) = 25, so the image is centred vertically.
      float scale = Math.min((float) width / (float) intW, (float) height / (float) intH);
      float dx = Math.round((width - intW * scale) * .5f);
      float dy = Math.round((height - intH * scale) * .5f);
      scaleMatrix.postScale(scale, scale);
      scaleMatrix.postTranslate(dx, dy);
      return scaleMatrix;
    } else if (scaleType == ImageView.ScaleType.MATRIX) {
      if (matrixScaleType == MatrixScaleType.WIDTH_FIX) {
        if (width <= 0) return null; // if width is bad, no point
        ScaleMatrix scaleMatrix = new ScaleMatrix();
        // Width-fit example: 200x100 content into width 100 scales by 0.5 to a height of 50. With
        // a target height of 40, scaled is true.
        float scale = width / (float) intW;
        float scaledH = intH * scale;
        scaleMatrix.postScale(scale, scale);
        // Set when the content exceeds the target size.
        scaleMatrix.scaled = scaledH > height || intW > width;
        return scaleMatrix;
      } else {
        if (height <= 0) return null; // if height is bad, no point
        ScaleMatrix scaleMatrix = new ScaleMatrix();
        // Height-fit example: 100x50 content into height 200 scales by 4 to 400 wide. With a 300
        // wide target, scaled is true, and in RTL a translate of 300 - 400 = -100 aligns the right
        // edges.
        float scale = height / (float) intH;
        float scaledW = intW * scale;
        scaleMatrix.postScale(scale, scale);
        // Set when the content exceeds the target size.
        scaleMatrix.scaled = scaledW > width || intH > height;
        if (isRtl) scaleMatrix.postTranslate(width - scaledW, 0);
        return scaleMatrix;
      }
    }

    return null;
  }

  public boolean isScaled() {
    return scaled;
  }
}
