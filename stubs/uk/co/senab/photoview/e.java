// Stands in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview, minified `e`; not served by
// Maven): fits the drawable to the view by the scale type through the image matrix, and keeps the
// single-tap listener. Only what the first commit's MPImageView calls is kept; nothing compiled
// makes one (its maker, ZoomableComponent, is not compiled).
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class e {
    private WeakReference<ImageView> imageViewRef;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private View.OnClickListener clickListener;

    /** cleanup: lets go of the view's touches. */
    public void d() {
        ImageView view = imageViewRef.get();
        if (view != null) {
            view.setOnTouchListener(null);
        }
        clickListener = null;
    }

    /** setOnClickListener: single taps on the photo. */
    public void u(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** setScaleType: MATRIX is not taken, the attacher owns the matrix. */
    public void w(ImageView.ScaleType type) {
        if (type != null && type != ImageView.ScaleType.MATRIX && type != scaleType) {
            scaleType = type;
            y();
        }
    }

    /** update: fits the current drawable again and drops any zoom. */
    public void y() {
        ImageView view = imageViewRef.get();
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float widthScale = viewWidth / width;
            float heightScale = viewHeight / height;
            if (scaleType == ImageView.ScaleType.CENTER) {
                baseMatrix.postTranslate((viewWidth - width) / 2f, (viewHeight - height) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
            } else {
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                        : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, viewWidth, viewHeight), fit);
            }
        }
        apply();
    }

    private void apply() {
        ImageView view = imageViewRef.get();
        if (view == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        view.setImageMatrix(drawMatrix);
    }
}
