/*
 * Text view that draws one bitmap over its text. The constructor decodes image_src once and scales
 * it to exactly image_width by image_height pixels. onDraw paints it after the normal text
 * drawing, offset by image_marginLeft and image_marginTop. When MachUtils.getMachEnabled returns
 * true, the horizontal margin is measured from the right edge instead of the left.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.oversea.library.Attrs;

/**
 * 左侧图片-右侧文字
 */
public class PassportImageTextView extends AppCompatTextView {
    public Bitmap image;
    public final Paint paint;
    public final int imageWidth;
    public final int imageHeight;
    public final int imageMarginLeft;
    public final int imageMarginTop;

    public PassportImageTextView(Context context) {
        this(context, null);
    }

    public PassportImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassportImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, Attrs.PassportImageTextView);
        imageWidth = ta.getDimensionPixelSize(Attrs.PassportImageTextView_image_width, 0);
        imageHeight = ta.getDimensionPixelSize(Attrs.PassportImageTextView_image_height, 0);
        imageMarginLeft = ta.getDimensionPixelSize(Attrs.PassportImageTextView_image_marginLeft, 0);
        imageMarginTop = ta.getDimensionPixelSize(Attrs.PassportImageTextView_image_marginTop, 0);
        int drawableId = ta.getResourceId(Attrs.PassportImageTextView_image_src, 0);
        // A 0 resource id means image_src was not set, so no bitmap is decoded and onDraw draws
        // nothing extra.
        if (drawableId > 0) {
            image = BitmapFactory.decodeResource(getResources(), drawableId);
        } else {
            image = null;
        }
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        // Each scale factor is target size over source size, so the axes scale independently and
        // the aspect ratio is not kept. Example: a 48x32 source with 24x24 targets scales by 0.5
        // and 0.75 to give 24x24.
        if (image != null) {
            // resize bitmap
            Bitmap bitmap = image;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int newWidth = imageWidth;
            int newHeight = imageHeight;
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // The scaled copy replaces the decoded bitmap, and filter=true smooths the scaling.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

            image = bitmap2;
        }

        UtilsHelper.setRegularTypeface(this);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Text is drawn first, so the bitmap is painted on top of it.
        super.onDraw(canvas);

        int imgx = imageMarginLeft;
        int imgy = imageMarginTop;
        if (image != null) {
            if (MachUtils.getMachEnabled()) {
                // 图片右移
                int width = getWidth();
                // Example: a view width of 300, a margin of 16 and an image width of 24 give x =
                // 260, so the image ends 16px before the right edge.
                imgx = width - imageMarginLeft - image.getWidth();
            }
            canvas.drawBitmap(image, imgx, imgy, paint);
        }
    }
}
