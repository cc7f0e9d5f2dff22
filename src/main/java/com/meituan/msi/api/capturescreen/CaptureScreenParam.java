package com.meituan.msi.api.capturescreen;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of captureScreen: "full" for the whole page or "part" with the area, in dp.
 */
@MsiSupport
public class CaptureScreenParam {
    public String mode;
    public Area area;

    @MsiSupport
    public static class Area {
        public float x;
        public float y;
        public float width;
        public float height;
    }
}
