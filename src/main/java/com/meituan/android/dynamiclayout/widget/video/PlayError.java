/*
 * Error details for state -1; both fields hold the same player result code.
 */
package com.meituan.android.dynamiclayout.widget.video;

public final class PlayError {
    public int code;
    public int extra;
}
