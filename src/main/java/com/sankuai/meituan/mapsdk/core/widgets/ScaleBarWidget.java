/*
 * Draws a map scale bar from four screen-image items: a left tick, a mirrored right tick, a
 * 1-pixel-wide bottom line stretched to the bar length, and a text label naming the distance.
 * updateForZoom drives it. It picks a SCALE_LENGTHS entry from the zoom and turns its meters into
 * pixels with the projection's meters-per-pixel. It then stretches the bottom line to that length
 * and sizes the widget to the three bar pieces. Label bitmaps are built once per index, cached in
 * textBitmaps and registered with the render engine, and onDestroy removes them.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.Gravity;

import com.google.mlkit.vision.text.pipeline.g;
import com.sankuai.meituan.mapsdk.core.MapConstants;
import com.sankuai.meituan.mapsdk.core.MapProjection;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReporter;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.mtmapadapter.R;

public final class ScaleBarWidget extends Widget {

    public static final int ARROW_INSET = g.g(1.0F);
    public static final int TEXT_SIZE = g.g(11.0F);
    public static final int TEXT_STROKE_WIDTH = g.g(1.0F);
    public static final int SCALE_BAR_HEIGHT = g.g(14.67F);
    public static final int ARROW_STROKE = g.g(2.0F);
    public static final int TICK_STROKE = g.g(0.67F);
    /**
     * Tick bitmaps are square, with a side of two arrow strokes.
     */
    public static final int BITMAP_SIZE = ARROW_STROKE * 2;

    /**
     * 比例尺各级对应的实际长度（米），按缩放级别索引
     */
    public static final int[] SCALE_LENGTHS = new int[]{};

    /**
     * Upper pixel bound for the stretched bar, which grows with screen density and leaves room for
     * four arrow strokes. updateForZoom moves to the next entry when a length exceeds it.
     */
    public static final double MAX_LENGTH_PX = 200.0d /
            (1.8322494065419166 / DensityUtils.getDensity())
            - ARROW_STROKE * 4;

    /**
     * Render-engine key for a label, offset by 20 from the index, so index 0 gives
     * MTMAP_SCALE_TEXT_20. createScaleText adds images under this key and onDestroy removes them
     * under the same key.
     */
    public static String scaleTextKey(int index) {
        return "MTMAP_SCALE_TEXT_" + (index + 20);
    }


    public final MapProjection projection;
    public final ScaleBarItem textItem;
    public final ScaleBarItem bottomItem;
    public final ScaleBarItem leftTickItem;
    public final ScaleBarItem rightTickItem;

    /**
     * Label bitmaps keyed by SCALE_LENGTHS index; each entry also has an image registered in the
     * render engine under scaleTextKey(index).
     */
    public final SparseArray<Bitmap> textBitmaps = new SparseArray<>();


    /**
     * Last zoom passed to updateForZoom, stored before clamping; a repeat call with the same value
     * does nothing. It starts at 0.
     */
    public float zoomLevel;

    public ScaleBarWidget(final WidgetManager manager) {
        super(manager);
        projection = map.getMapProjection();
        leftTickItem = new ScaleBarItem(this);
        //create bitmaps
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The tick is an L shape: down the left side, then along the bottom at ARROW_INSET +
        // ARROW_STROKE.
        Bitmap arrowBitmap = Bitmap.createBitmap(BITMAP_SIZE, BITMAP_SIZE, config);
        Canvas arrowCanvas = new Canvas(arrowBitmap);

        Path arrowPath = new Path();
        arrowPath.moveTo(ARROW_INSET, ARROW_INSET);
        arrowPath.lineTo(ARROW_INSET, ARROW_INSET + ARROW_STROKE);
        arrowPath.lineTo(ARROW_INSET + ARROW_STROKE, ARROW_INSET + ARROW_STROKE);

        // A wide white stroke is drawn first and a thin dark one over it, giving a dark line with
        // a white outline.
        Paint arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setDither(true);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStrokeWidth(TICK_STROKE * 3);
        arrowPaint.setStrokeCap(Paint.Cap.SQUARE);
        arrowCanvas.drawPath(arrowPath, arrowPaint);

        // The path is extended to the bitmap's right edge before the dark pass, so the dark line
        // runs further right than the white one.
        arrowPath.lineTo(BITMAP_SIZE, ARROW_INSET + ARROW_STROKE);
        arrowPaint.setColor(0xff202020);
        arrowPaint.setStrokeWidth(TICK_STROKE);
        arrowPaint.setStrokeCap(Paint.Cap.SQUARE);
        arrowCanvas.drawPath(arrowPath, arrowPaint);

        leftTickItem.bitmap = arrowBitmap;
        leftTickItem.imageName = generateImageName();
        leftTickItem.getLayoutParams().gravity = Gravity.BOTTOM | Gravity.START;

        rightTickItem = new ScaleBarItem(this);
        rightTickItem.imageName = generateImageName();
        // The right tick reuses the left tick's drawing, mirrored horizontally by an x-scale of
        // -1.
        Matrix handMatrix = new Matrix();
        handMatrix.postScale(-1.0f, 1.0f);
        int bitmapW = arrowBitmap.getWidth();
        int bitmapH = arrowBitmap.getHeight();
        Bitmap reverseBitmap = Bitmap.createBitmap(
                arrowBitmap, 0, 0, bitmapW, bitmapH, handMatrix, true);
        rightTickItem.bitmap = reverseBitmap;
        rightTickItem.getLayoutParams().gravity = Gravity.BOTTOM | Gravity.END;

        //init bottom image
        bottomItem = new ScaleBarItem(this);
        bottomItem.imageName = generateImageName();

        // One pixel wide, so the scale set on bottomItem equals the bar length in pixels. Its line
        // sits at y = ARROW_INSET with the same white-under-dark strokes.
        Bitmap bitmap = Bitmap.createBitmap(1, ARROW_STROKE, config);
        Canvas canvas = new Canvas(bitmap);
        Path path = new Path();
        path.moveTo(0, ARROW_INSET);
        path.lineTo(1, ARROW_INSET);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(TICK_STROKE * 3);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawPath(path, paint);

        paint.setColor(0xff202020);
        paint.setStrokeWidth(TICK_STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawPath(path, paint);

        bottomItem.bitmap = bitmap;
        bottomItem.getLayoutParams().gravity = Gravity.CENTER | Gravity.BOTTOM;


        //init top text
        textItem = new ScaleBarItem(this);
        // The label gets its bitmap and image name only in updateForZoom.
        textItem.getLayoutParams().gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // updateForZoom resizes the items in this order, and the widget width sums only the first
        // three.
        items.add(leftTickItem);
        items.add(rightTickItem);
        items.add(bottomItem);
        items.add(textItem);

        // With no camera position yet, the label has no bitmap and the widget size is unset until
        // updateForZoom runs.
        CameraPosition position = map.getCameraPosition();
        if (position != null) {
            updateForZoom(position.zoom);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SparseArray<Bitmap> bitmapSparseArray = textBitmaps;
        // Removes the render-engine image of each cached label, using the same key createScaleText
        // registered it under.
        for (int i = 0, len = bitmapSparseArray.size(); i < len; ++i) {
            int index = bitmapSparseArray.keyAt(i);
            String key = scaleTextKey(index);
            map.getRenderEngine().removeImage(key);
        }
    }

    /**
     * Converts the entry's meters to pixels by dividing by meters-per-pixel, then subtracts both
     * tick bitmaps. For example, 100 m at 0.5 m/px with a BITMAP_SIZE of 6 gives 200 - 12 = 188.
     */
    public final float getScaleLength(int index, double mapResolution) {
        float length;
        try {
            length = (float) ((SCALE_LENGTHS[index]) / mapResolution) - BITMAP_SIZE * 2;
        } catch (IndexOutOfBoundsException e) {
            // On an out-of-range index the length comes from entry 17 instead. The index and table
            // length are reported through MapReporter.
            length = (float) ((SCALE_LENGTHS[17]) / mapResolution) - BITMAP_SIZE * 2;
            MapReporter.report(
                    map.getMapView().getContext(),
                    3,
                    map.getMapKey(),
                    "getLength",
                    5100L,
                    Thread.currentThread() + "" + SCALE_LENGTHS.length + " index:" + index, null,
                    1f
            );
        }
        return length;
    }

    /**
     * Returns the cached label for this index, or builds, caches and registers a new one. The
     * index must be valid for SCALE_LENGTHS.
     */
    public final Bitmap createScaleText(int index) {
        SparseArray<Bitmap> array = textBitmaps;
        Bitmap bitmap = array.get(index);
        if (bitmap != null) {
            return bitmap;
        }
        int scaleLength = SCALE_LENGTHS[index];
        String text;
        //换算单位
        if (scaleLength < 1000) {
            text = scaleLength + map.getMapView().getContext().getResources()
                    .getString(R.string.mtmapsdk_scale_unit_meter);
        } else {
            // Integer division, so 2000 m is shown as 2 with the kilometer unit.
            scaleLength /= 1000;
            text = scaleLength + map.getMapView().getContext()
                    .getString(R.string.mtmapsdk_scale_unit_kilometer);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(TEXT_STROKE_WIDTH);
        // The measured text plus one stroke width in each direction leaves room for the outline
        // stroke.
        int width = TEXT_STROKE_WIDTH + (int) textPaint.measureText(text);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = TEXT_STROKE_WIDTH + (int) (metrics.descent - metrics.ascent);


        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        // The white stroke pass draws the outline, then the dark fill goes on top at the same
        // origin. The baseline is at -ascent, so glyph tops start near y = 0.
        textPaint.setColor(0xffffffff);
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(text,
                TEXT_STROKE_WIDTH / 4.0f,
                -metrics.ascent + TEXT_STROKE_WIDTH / 2.0f,
                textPaint);
        textPaint.setColor(0xff202020);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text,
                TEXT_STROKE_WIDTH / 4.0f,
                -metrics.ascent + TEXT_STROKE_WIDTH / 2.0f,
                textPaint);

        // The bitmap is cached before it is registered, so later calls for this index return early
        // without adding the image again.
        array.put(index, textBitmap);

        //同时添加到渲染引擎
        String key = scaleTextKey(index);
        map.getRenderEngine().addImage(key, textBitmap);
        return textBitmap;
    }

    /**
     * Runs only when a projection exists and the zoom differs from the last call.
     */
    public final void updateForZoom(float zoom) {
        MapProjection projection = this.projection;
        if (projection != null && zoom != zoomLevel) {
            this.zoomLevel = zoom;
            float minZoom;
            float max;
            // The zoom range depends on the map's mode: 2 to 19 in MEITUAN mode, otherwise 3 to
            // 20. Values below the minimum are raised, and the resolution uses the value capped at
            // the maximum.
            if (map.getZoomMode() != ZoomMode.MEITUAN) {
                minZoom = 3;
                max = 20.0f;
            } else {
                minZoom = 2;
                max = 19;
            }
            if (zoom < minZoom) {
                zoom = minZoom;
            }

            float tmpZoomLevel = zoom;
            if (tmpZoomLevel > max) {
                tmpZoomLevel = max;
            }
            double resolution =
                    projection.getMetersPerPixelAtLatitude(
                            MapConstants.DEFAULT_CENTER.latitude, tmpZoomLevel);

            // The index counts whole zoom levels above the minimum. The small epsilon stops a
            // value just under an integer, such as 4.99999, from truncating one level low. For
            // example, zoom 15 in MEITUAN mode gives (int)(13.0001) = 13.
            int tmpIndex = (int) (tmpZoomLevel + 0.0001 - minZoom);
            if (tmpIndex > SCALE_LENGTHS.length - 1) {
                tmpIndex = SCALE_LENGTHS.length - 1;
            }
            Bitmap bitmap = createScaleText(tmpIndex);
            ScaleBarItem textItem = this.textItem;
            textItem.bitmap = bitmap;
            textItem.imageName = scaleTextKey(tmpIndex);


            float scaleLength = getScaleLength(tmpIndex, resolution);
            // A bar longer than MAX_LENGTH_PX switches once to the next entry, capped at the last,
            // and recomputes both the label and the length.
            if (scaleLength > MAX_LENGTH_PX) {
                tmpIndex = Math.min(tmpIndex + 1, SCALE_LENGTHS.length - 1);
                textItem.bitmap = createScaleText(tmpIndex);
                textItem.imageName = scaleTextKey(tmpIndex);
                scaleLength = getScaleLength(tmpIndex, resolution);
            }
            // A negative length becomes 0, which gives the bottom line zero width.
            float scaleX = Math.max(scaleLength, 0);
            ScaleBarItem bottomItem = this.bottomItem;
            bottomItem.setScale(scaleX);
            for (ScaleBarItem item : items) {
                item.updateSize();
            }

            // The widget width is the two ticks plus the stretched line. The label's size is not
            // counted, and the height is fixed.
            int w = leftTickItem.getWidth() + bottomItem.getWidth() +
                    rightTickItem.getWidth();
            width = w;
            height = SCALE_BAR_HEIGHT;
            refresh();

        }

    }

}
