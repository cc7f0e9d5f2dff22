/*
 * Pre-renders a blurred rounded-rectangle shadow into an offscreen bitmap once, in the
 * constructor, then copies that bitmap onto the view canvas on each draw. The bitmap is larger
 * than the view by the blur radius on every side so the blur fits. The view's own area is cut out,
 * so only the shadow outside it remains.
 */
package com.sankuai.waimai.mach.widget.decorations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.annotation.NonNull;

public final class BitmapShadowDecoration implements Decoration {

    public final ShadowParams params;
    public final Bitmap bitmap;

    public BitmapShadowDecoration(ShadowParams params, int width, int height, final float[] radii) {
        this.params = params;
        //计算图片大小
        int bitmapWidth = width + params.radius * 2;
        int bitmapHeight = height + params.radius * 2;

        Bitmap created;
        try {
            created = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        } catch (Throwable e) {
            //防止bitmap创建过大出现oom闪退
            created = null;
        }
        // If allocation throws, for example because the size is too large, bitmap stays null and
        // draw does nothing.
        bitmap = created;
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(params.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(params.radius, params.offsetX, params.offsetY, params.color);
        Path path = new Path();
        RectF rect = new RectF(params.radius, params.radius, width + params.radius, height + params.radius);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Shifting back by the offset and then clipping out the shape leaves only the offset
        // shadow. Example: a 100x100 view with radius 10 and offset (4,4) gives a 120x120 bitmap,
        // the shape at (6,6)-(106,106) and the shadow core at (10,10)-(110,110). Draw places the
        // bitmap at (-6,-6), so the hole covers the view's (0,0)-(100,100) and the shadow core
        // lands at (4,4)-(104,104).
        canvas.translate(-params.offsetX, -params.offsetY);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawPath(path, paint);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled() || params == null) {
            return;
        }
        canvas.drawBitmap(bitmap, -params.radius + params.offsetX, -params.radius + params.offsetY, null);
    }

}
