/*
 * Makes a TextView's text bold and skips null; from Android P on, the current typeface goes
 * through a helper instead of the fallback below.
 */
package com.sankuai.sailor.homepage.k3.newuser.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import androidx.core.text.g;

public final class BoldTextUtils {

  public static void applyBoldTypeface(TextView textView) {
    if (textView == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      textView.setTypeface(g.a(textView.getTypeface()));
      return;
    }
    Typeface originalTypeface = textView.getTypeface();
    int currentStyle = originalTypeface != null ? originalTypeface.getStyle() : Typeface.NORMAL;
    // Adds bold and drops italic: BOLD_ITALIC (3) gives (3 | 1) & ~2 = 1, plain BOLD.
    int newStyle = (currentStyle | Typeface.BOLD) & ~Typeface.ITALIC;
    textView.setTypeface(Typeface.defaultFromStyle(newStyle));
  }
}
