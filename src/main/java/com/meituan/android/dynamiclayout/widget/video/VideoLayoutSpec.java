/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.meituan.android.dynamiclayout.widget.video;

public final class VideoLayoutSpec {
}
