package com.daltavo.map.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.image.ImageComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.List;

/**
 * Conversions between the page's map values and the map's: points and bounds from the page's
 * maps ({latitude, longitude}; {southWest, northEast}, as getVisibleBounds hands them out), and
 * views and drawables drawn into bitmaps for marker icons.
 */
public final class MPMapUtil {

    private MPMapUtil() {
    }

    /**
     * The image to load for a page's icon address: a web address as is (source 1), "assets://name"
     * from the bundle's assets (source 2), anything else as a local path (source 0).
     */
    public static ImageLoadAdapter.ImageDescriptor getImageDescriptor(MPContext context, String url) {
        ImageLoadAdapter.ImageDescriptor descriptor = new ImageLoadAdapter.ImageDescriptor();
        if (url == null) {
            return descriptor;
        }
        if (url.startsWith("http")) {
            descriptor.url = url;
            descriptor.sourceType = 1;
        } else if (url.startsWith("assets://")) {
            descriptor.url = DensityUtils2.getAssetsPathPrefix(context) + url.substring(9);
            descriptor.sourceType = 2;
        } else {
            descriptor.url = url;
            descriptor.sourceType = 0;
        }
        return descriptor;
    }

    /**
     * Null when the map lacks either coordinate.
     */
    public static LatLng getLatLng(MachMap point) {
        if (point == null || point.get("latitude") == null || point.get("longitude") == null) {
            return null;
        }
        return new LatLng(DensityUtils2.toFloat(point.get("latitude")), DensityUtils2.toFloat(point.get("longitude")));
    }

    /**
     * Null when either corner is missing or not a map.
     */
    public static LatLngBounds getLatLngBounds2(MachMap bounds) {
        if (bounds == null) {
            return null;
        }
        Object southWest = bounds.get("southWest");
        Object northEast = bounds.get("northEast");
        if (!(southWest instanceof MachMap) || !(northEast instanceof MachMap)) {
            return null;
        }
        LatLng sw = getLatLng((MachMap) southWest);
        LatLng ne = getLatLng((MachMap) northEast);
        if (sw == null || ne == null) {
            return null;
        }
        return new LatLngBounds(sw, ne);
    }

    /**
     * The drawable at its own size; null for a drawable without one.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * The drawable scaled to width x height pixels; null when either is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The view laid out at width x height pixels and drawn; null when there is no view or size.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Adds every image component in the tree under component (itself included) to images, in
     * tree order.
     */
    public static void getAllImageChild(MPComponent component, List<ImageComponent> images) {
        if (component == null) {
            return;
        }
        if (component instanceof ImageComponent) {
            images.add((ImageComponent) component);
        }
        for (MPComponent child : (List<MPComponent>) component.getChildComponent()) {
            getAllImageChild(child, images);
        }
    }
}
