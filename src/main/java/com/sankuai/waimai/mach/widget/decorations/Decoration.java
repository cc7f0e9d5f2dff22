/*
 * Common drawing contract for the shadow and border pieces painted on a view's canvas.
 */
package com.sankuai.waimai.mach.widget.decorations;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

public interface Decoration {

    void draw(@NonNull Canvas canvas);

}
