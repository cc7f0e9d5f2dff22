package com.meituan.android.mtplayer.video.callback;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How the video fills the player: whole inside it keeping its shape (FIT), covering it keeping its
 * shape (FILL, the edges cut off), or stretched to it (STRETCH).
 */
@IntDef({DisplayMode.FIT, DisplayMode.FILL, DisplayMode.STRETCH})
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {
    int FIT = 0;
    int FILL = 1;
    int STRETCH = 2;
}
