/*
 * Draws one map polyline from attribute updates sent by script code. Each attribute is parsed into
 * a field. If the polyline is already on the map, the matching Polyline setter is called;
 * otherwise checkAddToMap tries to create it. checkAddToMap builds PolylineOptions from all fields
 * plus the current pattern, but only once a map is present and at least one coordinate exists.
 * Display-level and pattern changes cannot be applied to a live polyline, so they remove it and
 * add it again. Arrow and dot textures load asynchronously and trigger that re-add when they
 * arrive.
 */
package com.daltavo.map;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.daltavo.map.util.MPMapUtil;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class MPMapPolyLineComponent extends MPMapChildComponent {

    /**
     * Keys read both from attribute updates and from the pattern map. COLOR serves as a top-level
     * attribute and also as the key that selects a single-color pattern.
     */
    public static final String COORDINATES = "coordinates";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String WIDTH = "width";
    public static final String COLOR = "color";
    public static final String Z_INDEX = "zIndex";
    public static final String VISIBLE = "visible";
    public static final String DISPLAY_LEVEL = "displayLevel";
    public static final String CLICKABLE = "clickable";
    public static final String PATTERN = "pattern";
    public static final String SPACING = "spacing";
    public static final String TEXTURE = "texture";
    public static final String DOT_LINE_COLOR = "dotLineColor";
    public static final String COLORS = "colors";
    public static final String INDEXES = "indexes";
    public static final String ARROW_SPACING = "arrowSpacing";
    public static final String ARROW_TEXTURE = "arrowTexture";
    public static final String BORDER_WIDTH = "borderWidth";
    public static final String BORDER_COLOR = "borderColor";
    public static final String EVENT_ON_PRESS = "press";

    /**
     * Null until checkAddToMap adds the line and again after removeFromMap. Every setter uses a
     * non-null value here to mean "on the map, update in place".
     */
    private Polyline polyline;
    private PolylineOptions polylineOptions;
    /**
     * Survives remove/re-add cycles. setPattern replaces it; checkAddToMap creates a default
     * single-color pattern only while it is null.
     */
    private PolylineOptions.PatternItem patternItem;
    public IMapReadyCallback mapReadyCallback;
    /**
     * One list is reused: setCoordinates clears and refills it and hands it to setPoints. While it
     * is empty, checkAddToMap adds nothing.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Converted to pixels once at construction. A width attribute replaces it with its own pixel
     * conversion.
     */
    private float width = DensityUtils2.toPixel("10dp");
    // Integer.MAX_VALUE means no color has been set
    private int color = Integer.MAX_VALUE;
    private float zIndex = 0;
    private boolean visible = true;
    /**
     * Only reaches the SDK through PolylineOptions.level, which is why changing it needs a re-add.
     */
    private int displayLevel;
    private boolean clickable = false;
    /**
     * Set by addEventListener so that checkAddToMap emits polyLineReady only when script code
     * asked for it.
     */
    private boolean isListenPolyLineReady;

    public MPMapPolyLineComponent(MPContext context) {
        super(context);
    }


    /**
     * mapReadyCallback stays null until this runs, so callers must invoke it before handing the
     * callback to the map.
     */
    public void initMapReadyCallback() {
        mapReadyCallback = new IMapReadyCallback() {
            @Override
            public void onMapReady(MTMap mtMap, int mapId) {
                // Order matters: checkAddToMap returns early while mtMap is null, so it runs after
                // addToMap has received the map.
                MPMapPolyLineComponent.this.addToMap(mtMap, mapId);
                MPMapPolyLineComponent.this.checkAddToMap();
            }
        };
    }

    @Override
    public void checkAddToMap() {
        // Adds at most once: an existing polyline, a missing map or an empty coordinate list all
        // return without side effects.
        if (mtMap == null || polyline != null || latLngs.isEmpty()) {
            return;
        }
        polylineOptions = new PolylineOptions()
                .addAll(latLngs)
                .width(width)
                .zIndex(zIndex)
                .level(displayLevel)
                .clickable(clickable)
                .visible(visible);

        // Integer.MAX_VALUE marks "never set", so an unset color leaves the SDK default in place.
        if (color != Integer.MAX_VALUE) {
            polylineOptions.color(color);
        }

        // The default pattern takes the color current at first add. Once created it stays in
        // patternItem and is reused on later re-adds.
        if (patternItem == null) {
            patternItem = new PolylineOptions.SingleColorPattern();
            if (color != Integer.MAX_VALUE) {
                ((PolylineOptions.SingleColorPattern) patternItem).color(color);
            }
        }
        polylineOptions.pattern(patternItem);
        // addHash pairs with removeHash in removeFromMap, keeping registration in step with the
        // live polyline.
        polyline = mtMap.addPolyline(polylineOptions);
        addHash();

        // Fires on every successful add, including the re-adds caused by display-level, pattern
        // and texture changes.
        if (isListenPolyLineReady) {
            dispatchEvent("polyLineReady", null);
        }
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // The superclass sees every key first; keys not matched below, such as event names, are
        // handled only there.
        super.updateAttribute(key, value);
        switch (key) {
            case COORDINATES:
                setCoordinates(value);
                break;
            case WIDTH:
                setWidth(value);
                break;
            case COLOR:
                setColor(value);
                break;
            case Z_INDEX:
                setZIndex(value);
                break;
            case VISIBLE:
                setVisible(value);
                break;
            case DISPLAY_LEVEL:
                setDisplayLevel(value);
                break;
            case CLICKABLE:
                setClickable(value);
                break;
            case PATTERN:
                setPattern(value);
                break;
        }
    }

    /**
     * The tapped position is not forwarded; the press event carries no payload.
     */
    public void onClick(LatLng latLng) {
        dispatchEvent(EVENT_ON_PRESS, null);
    }

    @Override
    public void removeFromMap() {
        if (polyline != null) {
            // Unregistered before removal. Clearing polyline afterwards lets the next
            // checkAddToMap add a fresh one.
            removeHash();
            polyline.remove();
            polyline = null;
        }
    }

    private void setCoordinates(Object coordinates) {
        // Expects an array of maps, each with latitude and longitude entries. A non-array value or
        // non-map entry fails the cast.
        MachArray latLngArray = (MachArray) coordinates;
        latLngs.clear();
        for (int i = 0; i < latLngArray.size(); i++) {
            MachMap map = (MachMap) latLngArray.get(i);
            double latitude = DensityUtils2.toFloat(map.get(LATITUDE));
            double longitude = DensityUtils2.toFloat(map.get(LONGITUDE));
            LatLng latLng = new LatLng(latitude, longitude);
            latLngs.add(latLng);
        }
        // On the map, points are replaced in place. Otherwise this may be the first moment with
        // coordinates, so the first add is attempted.
        if (polyline != null) {
            polyline.setPoints(latLngs);
        } else {
            checkAddToMap();
        }
    }

    private void setWidth(Object width) {
        // Same pattern as the other setters: update live, or store the value and try a first add.
        this.width = DensityUtils2.toPixel(width);
        if (polyline != null) {
            polyline.setWidth(this.width);
        } else {
            checkAddToMap();
        }
    }

    private void setColor(Object color) {
        // A missing color becomes an empty string before parsing.
        this.color = DensityUtils2.parseColor(DensityUtils2.getString(color, ""));
        if (polyline != null) {
            polyline.setColor(this.color);
        } else {
            checkAddToMap();
        }
    }

    private void setZIndex(Object zIndex) {
        this.zIndex = DensityUtils2.toFloat(zIndex);
        if (polyline != null) {
            polyline.setZIndex(this.zIndex);
        } else {
            checkAddToMap();
        }
    }

    private void setVisible(Object visible) {
        this.visible = DensityUtils2.toBoolean(visible);
        if (polyline != null) {
            polyline.setVisible(this.visible);
        } else {
            checkAddToMap();
        }
    }

    /**
     * With no else branch, setting the level before the first add only stores it for checkAddToMap
     * to use.
     */
    private void setDisplayLevel(Object displayLevel) {
        this.displayLevel = DensityUtils2.toInt(displayLevel);
        if (polyline != null) {
            // The SDK level is only set through options, so the line is rebuilt to apply it.
            removeFromMap();
            checkAddToMap();
        }
    }

    private void setClickable(Object clickable) {
        this.clickable = DensityUtils2.toBoolean(clickable);
        if (polyline != null) {
            polyline.setClickable(this.clickable);
        } else {
            checkAddToMap();
        }
    }

    private void setPattern(Object patternObject) {
        MachMap map = (MachMap) patternObject;
        // Only the first present key wins, in the order color, colors, texture, dotLineColor. A
        // map with none of them leaves patternItem and the line unchanged.
        if (map.get(COLOR) != null) {
            resolveSingleColorPattern(map);
        } else if (map.get(COLORS) != null) {
            resolveMultiColorPattern(map);
        } else if (map.get(TEXTURE) != null) {
            resolveDotLinePattern(map);
        } else if (map.get(DOT_LINE_COLOR) != null) {
            resolveColorDotLinePattern(map);
        }

    }

    private void resolveDotLinePattern(MachMap map) {
        // patternItem is swapped before the texture loads, so any add in between uses the dot
        // pattern without a texture.
        patternItem = new PolylineOptions.DotLinePattern();
        int spacing = (int) DensityUtils2.toPixel(map.get(SPACING));
        // Zero or negative spacing is skipped, keeping the SDK default.
        if (spacing > 0) {
            ((PolylineOptions.DotLinePattern) patternItem).spacing(spacing);
        }
        String texture = DensityUtils2.getString(map.get(TEXTURE), "");
        if (!TextUtils.isEmpty(texture)) {
            // With a texture, the re-add waits for the image callback; without one, a line already
            // on the map is rebuilt now.
            resolveImage(texture, patternItem);
        } else {
            if (polyline != null) {
                removeFromMap();
                checkAddToMap();
            }
        }
    }

    private void resolveColorDotLinePattern(MachMap map) {
        PolylineOptions.DotColorLinePattern dotColorLinePattern = new PolylineOptions.DotColorLinePattern();
        patternItem = dotColorLinePattern;
        // The dot color is applied unconditionally, whatever the parsed value.
        int color = DensityUtils2.parseColor(DensityUtils2.getString(map.get(DOT_LINE_COLOR), ""));
        dotColorLinePattern.color(color);
        if (polyline != null) {
            removeFromMap();
            checkAddToMap();
        }
    }

    private void resolveSingleColorPattern(MachMap map) {
        PolylineOptions.SingleColorPattern singleColorPattern = new PolylineOptions.SingleColorPattern();
        patternItem = singleColorPattern;
        int color = DensityUtils2.parseColor(DensityUtils2.getString(map.get(COLOR), ""));
        singleColorPattern.color(color);
        int borderColor = DensityUtils2.parseColor(DensityUtils2.getString(map.get(BORDER_COLOR), ""));
        // A parsed value equal to Integer.MAX_VALUE, the same marker the color field uses for
        // unset, leaves the border color alone.
        if (borderColor != Integer.MAX_VALUE) {
            ((PolylineOptions.SingleColorPattern) patternItem).borderColor(borderColor);
        }
        int borderWidth = (int) DensityUtils2.toPixel(map.get(BORDER_WIDTH));
        // Zero is applied here, unlike the multi-color branch, which requires a width above zero.
        if (borderWidth >= 0) {
            ((PolylineOptions.SingleColorPattern) patternItem).borderWidth(borderWidth);
        }
        int arrowSpacing = (int) DensityUtils2.toPixel(map.get(ARROW_SPACING));
        if (arrowSpacing > 0) {
            ((PolylineOptions.SingleColorPattern) patternItem).arrowSpacing(arrowSpacing);
        }
        String texture = DensityUtils2.getString(map.get(ARROW_TEXTURE), "");
        if (!TextUtils.isEmpty(texture)) {
            resolveImage(texture, patternItem);
        } else {
            if (polyline != null) {
                removeFromMap();
                checkAddToMap();
            }
        }
    }

    private void resolveMultiColorPattern(MachMap map) {
        patternItem = new PolylineOptions.MultiColorPattern();
        // Any exception, such as a failed cast, silently stops the remaining steps. patternItem is
        // already the new partly configured pattern, so a later add uses it as is.
        try {
            // Colors and indexes are applied only when indexes is non-empty; each array keeps its
            // own length. For example, indexes [0, 3] with two colors gives index {0, 3} and two
            // parsed color ints.
            if (map.get(INDEXES) != null && ((MachArray) map.get(INDEXES)).size() > 0) {
                MachArray indexes = (MachArray) map.get(INDEXES);
                int[] index = new int[indexes.size()];
                for (int i = 0; i < indexes.size(); i++) {
                    index[i] = DensityUtils2.toInt(indexes.get(i));
                }
                MachArray colors = (MachArray) map.get(COLORS);
                int[] color = new int[colors.size()];
                for (int i = 0; i < colors.size(); i++) {
                    color[i] = DensityUtils2.parseColor(DensityUtils2.getString(colors.get(i), ""));
                }
                ((PolylineOptions.MultiColorPattern) patternItem).colors(color, index);
            }
            int borderWidth = (int) DensityUtils2.toPixel(map.get(BORDER_WIDTH));
            if (borderWidth > 0) {
                ((PolylineOptions.MultiColorPattern) patternItem).borderWidth(borderWidth);
            }
            int arrowSpacing = (int) DensityUtils2.toPixel(map.get(ARROW_SPACING));
            if (arrowSpacing > 0) {
                ((PolylineOptions.MultiColorPattern) patternItem).arrowSpacing(arrowSpacing);
            }
            String texture = DensityUtils2.getString(map.get(ARROW_TEXTURE), "");
            if (!TextUtils.isEmpty(texture)) {
                resolveImage(texture, patternItem);
            } else {
                if (polyline != null) {
                    removeFromMap();
                    checkAddToMap();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The callback mutates the item captured here, then re-adds using whatever patternItem is
     * current at that time.
     */
    private void resolveImage(String url, PolylineOptions.PatternItem item) {
        MPGlobalConfig.getInstance().getImageLoader().loadImage(MPMapUtil.getImageDescriptor(mMachContext, url), new com.sankuai.waimai.machpro.adapter.ImageLoadAdapter.ImageLoadListener() {
            @Override
            public int onLoadBlurInfo(Bitmap bitmap) {
                return 0;
            }

            @Override
            public MachMap onLoadClipInfo(Bitmap bitmap) {
                return null;
            }

            @Override
            public void onLoadErrorComplete(ImageDrawableHolder result) {

            }

            @Override
            public void onLoadFailed(Exception e) {

            }

            @Override
            public void onLoadSuccess(ImageDrawableHolder result) {
                if (result != null) {
                    // If conversion yields no bitmap, no texture is set, but the line is still
                    // rebuilt below.
                    Bitmap bitmap = MPMapUtil.drawableToBitmap(result.getDrawable());
                    if (bitmap != null) {
                        // The texture goes to the dot body for dot-line patterns and to the arrows
                        // for the two color patterns. A colored dot-line pattern gets nothing.
                        if (item instanceof PolylineOptions.DotLinePattern) {
                            ((PolylineOptions.DotLinePattern) item).texture(new BitmapDescriptor(bitmap));
                        } else if (item instanceof PolylineOptions.SingleColorPattern) {
                            ((PolylineOptions.SingleColorPattern) item).arrowTexture(new BitmapDescriptor(bitmap));
                        } else if (item instanceof PolylineOptions.MultiColorPattern) {
                            ((PolylineOptions.MultiColorPattern) item).arrowTexture(new BitmapDescriptor(bitmap));
                        }
                    }
                    //需要重新add
                    removeFromMap();
                    checkAddToMap();
                } else {
                    // Without a result, only a first add is attempted; a line already on the map
                    // is left as is.
                    checkAddToMap();
                }
            }

            @Override
            public void onPlaceHolderLoadComplete(ImageDrawableHolder result) {

            }
        });
    }

    @Override
    public MapElement getMapElement() {
        // Null before the first add and after removal, so callers get no element then.
        return polyline;
    }

    @Override
    public void addEventListener(String event) {
        // polyLineReady is handled locally as a flag and is never passed to the superclass.
        if ("polyLineReady".equals(event)) {
            isListenPolyLineReady = true;
        } else {
            super.addEventListener(event);
        }
    }

    /**
     * Does nothing until the line is on the map. Erasing is enabled on every call before eraseTo
     * receives the point index and the position built from the map's latitude and longitude.
     */
    @JSMethod(methodName = "eraseTo")
    public void eraseTo(int index, MachMap map) {
        if (polyline != null) {
            LatLng latLng = new LatLng(
                    DensityUtils2.toFloat(map.get(LATITUDE)),
                    DensityUtils2.toFloat(map.get(LONGITUDE))
            );
            polyline.setEraseable(true);
            polyline.eraseTo(index, latLng);
        }
    }
}
