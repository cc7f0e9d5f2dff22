package com.facebook.litho;

import android.view.View;

/**
 * Stands in for Litho's SizeSpec, a View.MeasureSpec: a() the mode, b() the size, c() makes one.
 */
public final class SizeSpec {
    public static final int UNSPECIFIED = View.MeasureSpec.UNSPECIFIED;
    public static final int EXACTLY = View.MeasureSpec.EXACTLY;
    public static final int AT_MOST = View.MeasureSpec.AT_MOST;

    private SizeSpec() {
    }

    public static int a(int spec) {
        return View.MeasureSpec.getMode(spec);
    }

    public static int b(int spec) {
        return View.MeasureSpec.getSize(spec);
    }

    public static int c(int size, int mode) {
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }
}
