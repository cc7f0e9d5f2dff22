/*
 * Turns the page's icon, bounds, alpha and visible attributes into one ground overlay on the map.
 * The icon string is resolved through MPMapUtil and loaded asynchronously by the global image
 * loader. When a load succeeds, the bitmap becomes the overlay's image and the overlay is removed
 * and added again. Bounds arrive as southwest and northeast corners. checkAddToMap adds the
 * overlay only when the map, the bounds and the image are all present, and it registers the
 * overlay in the map's element table. removeFromMap undoes both steps.
 */
package com.daltavo.map.groundoverlay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.daltavo.map.MPMapChildComponent;
import com.daltavo.map.util.MPMapUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * A ground overlay child of the map: an image stretched over a rectangle of the map.
 */
public class MPMapGroundOverlayComponent extends MPMapChildComponent {

    public static final String ICON = "icon";
    public static final String BOUNDS = "bounds";
    public static final String SOUTHWEST = "southwest";
    public static final String NORTHEAST = "northeast";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ALPHA = "alpha";
    public static final String VISIBLE = "visible";

    private GroundOverlay groundOverlay;
    /**
     * Holds the latest page values, so an overlay added later, for example after the image loads,
     * uses them.
     */
    private final MPMapOverlayOptions options = new MPMapOverlayOptions();
    /**
     * Null until an icon has loaded; a failed load leaves the current image unchanged.
     */
    private BitmapDescriptor image;

    public MPMapGroundOverlayComponent(MPContext context) {
        super(context);
    }

    @Override
    public void checkAddToMap() {
        // Added once the map, the area and the loaded image are all there.
        if (mtMap == null || groundOverlay != null || options.bounds == null || image == null) {
            return;
        }
        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                .image(image)
                .transparency(1 - options.alpha)
                .visible(options.visible)
                .positionFromBounds(options.bounds);
        groundOverlay = mtMap.addGroundOverlay(groundOverlayOptions);
        // The entry is made after the add, because addHash reads the id from the new overlay.
        addHash();
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // The base class sees every attribute first, including those this switch ignores.
        super.updateAttribute(key, value);
        switch (key) {
            case ICON:
                setIcon(value);
                // Icon and bounds make their own add attempts. The icon does so when its image
                // loads, and the bounds do so right away.
                break;
            case BOUNDS:
                setBounds(value);
                break;
            case ALPHA:
                options.alpha = DensityUtils2.toFloat(value);
                if (groundOverlay != null) {
                    // Applies the same opacity-to-transparency conversion as checkAddToMap to the
                    // live overlay.
                    groundOverlay.setTransparency(1 - options.alpha);
                }
                break;
            case VISIBLE:
                options.visible = DensityUtils2.toBoolean(value);
                if (groundOverlay != null) {
                    groundOverlay.setVisible(options.visible);
                }
                break;
        }
    }

    @Override
    public void removeFromMap() {
        if (groundOverlay != null) {
            // The entry is removed first, while getMapElement still returns the overlay whose id
            // is its key.
            removeHash();
            groundOverlay.remove();
            groundOverlay = null;
        }
    }

    @Override
    public MapElement getMapElement() {
        return groundOverlay;
    }

    /**
     * Returns the same object as getMapElement, typed as GroundOverlay; null when the overlay is
     * not on the map.
     */
    public GroundOverlay getOverlay() {
        return groundOverlay;
    }

    private void setBounds(Object value) {
        MachMap map = (MachMap) value;
        // Both corners are read. For example, a southwest of latitude 30, longitude 120 and a
        // northeast of latitude 31, longitude 121 give an area one degree wide and one degree
        // tall.
        options.bounds = new LatLngBounds(toLatLng((MachMap) map.get(SOUTHWEST)), toLatLng((MachMap) map.get(NORTHEAST)));
        if (groundOverlay != null) {
            // A live overlay is moved to the new area in place. Otherwise these bounds may be the
            // last thing the add was waiting for.
            groundOverlay.setPositionFromBounds(options.bounds);
        } else {
            checkAddToMap();
        }
    }

    private static LatLng toLatLng(MachMap map) {
        // Each corner is read from its own map through the latitude and longitude keys.
        return new LatLng(DensityUtils2.toFloat(map.get(LATITUDE)), DensityUtils2.toFloat(map.get(LONGITUDE)));
    }

    private void setIcon(Object value) {
        options.icon = DensityUtils2.getString(value, "");
        if (TextUtils.isEmpty(options.icon)) {
            // An empty icon loads nothing and keeps any image already loaded.
            return;
        }
        // Loading is asynchronous, so the overlay can appear only after onLoadSuccess runs with a
        // bitmap.
        MPGlobalConfig.getInstance().getImageLoader().loadImage(MPMapUtil.getImageDescriptor(mMachContext, options.icon), new com.sankuai.waimai.machpro.adapter.ImageLoadAdapter.ImageLoadListener() {
            @Override
            public int onLoadBlurInfo(Bitmap bitmap) {
                // No blur is asked for.
                return 0;
            }

            @Override
            public MachMap onLoadClipInfo(Bitmap bitmap) {
                // No clipping is asked for.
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
                // A null result, or a drawable that yields no bitmap, is ignored.
                Bitmap bitmap = result == null ? null : MPMapUtil.drawableToBitmap(result.getDrawable());
                if (bitmap != null) {
                    image = new BitmapDescriptor(bitmap);
                    // A new image needs the overlay added again.
                    removeFromMap();
                    checkAddToMap();
                }
            }

            @Override
            public void onPlaceHolderLoadComplete(ImageDrawableHolder result) {

            }
        });
    }
}
