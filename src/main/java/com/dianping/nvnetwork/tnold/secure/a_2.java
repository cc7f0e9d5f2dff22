package com.dianping.nvnetwork.tnold.secure;

import android.content.Context;

import com.sankuai.meituan.animplayer.Orientation;

/**
 * Short names of {@link SecurityHelper}'s members.
 */
public final class a_2 {
    private a_2() {
    }

    public static Context k() {
        return SecurityHelper.getContext();
    }

    public static void e(int width, int height, Orientation orientation, float[] coords) {
        SecurityHelper.computeFrameMatrix(width, height, orientation, coords);
    }
}
