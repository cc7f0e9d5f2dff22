package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** How a polyline is to be added: its points, width, colour, pattern and behaviour. */
public class PolylineOptions {

    /** How the line is drawn. */
    public abstract static class PatternItem {
    }

    /** One colour, with an optional border and direction arrows. */
    public static class SingleColorPattern extends PatternItem {
        private int color;
        private int borderColor;
        private int borderWidth;
        private int arrowSpacing;
        private BitmapDescriptor arrowTexture;

        public SingleColorPattern color(int color) {
            this.color = color;
            return this;
        }

        public SingleColorPattern borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public SingleColorPattern borderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public SingleColorPattern arrowSpacing(int arrowSpacing) {
            this.arrowSpacing = arrowSpacing;
            return this;
        }

        public SingleColorPattern arrowTexture(BitmapDescriptor arrowTexture) {
            this.arrowTexture = arrowTexture;
            return this;
        }

        public int getColor() {
            return color;
        }

        public int getBorderColor() {
            return borderColor;
        }
    }

    /** Colours by point index: colors[i] from point indexes[i] on. */
    public static class MultiColorPattern extends PatternItem {
        private int[] colors;
        private int borderWidth;
        private int arrowSpacing;
        private BitmapDescriptor arrowTexture;

        public MultiColorPattern colors(int[] colors, int[] indexes) {
            this.colors = colors;
            return this;
        }

        public MultiColorPattern borderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public MultiColorPattern arrowSpacing(int arrowSpacing) {
            this.arrowSpacing = arrowSpacing;
            return this;
        }

        public MultiColorPattern arrowTexture(BitmapDescriptor arrowTexture) {
            this.arrowTexture = arrowTexture;
            return this;
        }

        public int[] getColors() {
            return colors;
        }
    }

    /** A dotted line of a texture, the dots this far apart. */
    public static class DotLinePattern extends PatternItem {
        private int spacing;
        private BitmapDescriptor texture;

        public DotLinePattern spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public DotLinePattern texture(BitmapDescriptor texture) {
            this.texture = texture;
            return this;
        }

        public int getSpacing() {
            return spacing;
        }
    }

    /** A dotted line of one colour. */
    public static class DotColorLinePattern extends PatternItem {
        private int color;

        public DotColorLinePattern color(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }
    }

    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private float zIndex;
    private int level;
    private boolean clickable;
    private boolean visible = true;
    private PatternItem pattern;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The display level: the layer of the map that the line is drawn on. */
    public PolylineOptions level(int level) {
        this.level = level;
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions pattern(PatternItem pattern) {
        this.pattern = pattern;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public int getLevel() {
        return level;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isVisible() {
        return visible;
    }

    public PatternItem getPattern() {
        return pattern;
    }
}
