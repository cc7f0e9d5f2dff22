/*
 * Declares a Canvas that draws into a given bitmap, giving snapshot drawing its own Canvas type.
 */
package com.sankuai.litho.snapshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * 截图时使用的 Canvas
 */
public final class SnapshotCanvas extends Canvas {
    public SnapshotCanvas(@NonNull Bitmap bitmap) {
        super(bitmap);
    }
}
