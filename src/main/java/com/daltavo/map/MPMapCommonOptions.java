package com.daltavo.map;

/**
 * What the map's element options share: the element's position, and the small value types their
 * attributes are read into (anchor, offset, size).
 */
public class MPMapCommonOptions {

    /**
     * Null until the page sets a position.
     */
    public MPMapPosition posi;

    public static class MPMapPosition {
        public float latitude;
        public float longitude;
    }

    /**
     * Anchor point as fractions of the element's width (u) and height (v).
     */
    public static class MPMapAncho {
        public float u;
        public float v;
    }

    public static class MPMapCoordinates {
        public float x;
        public float y;
    }

    public static class MPMapSize {
        public int width;
        public int height;
    }
}
