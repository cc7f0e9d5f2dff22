// Stands in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview, minified `e`; not served by
// Maven): fits the drawable to the view by the scale type through the image matrix, zooms by
// pinch and double tap between the medium and maximum scale, and passes single taps to a listener.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class e implements View.OnTouchListener {
    private final WeakReference<ImageView> imageViewRef;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float minimumScale = 1.0f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3.0f;
    private boolean zoomEnabled = true;
    private View.OnClickListener clickListener;

    public e(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        // Unlike PhotoView, the view's scale type is not switched to MATRIX here, and ImageView
        // draws the image matrix only under MATRIX.
        imageView.setOnTouchListener(this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                ImageView view = imageViewRef.get();
                if (clickListener != null && view != null) {
                    clickListener.onClick(view);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (!zoomEnabled) {
                    return false;
                }
                float scale = getScale();
                float target = scale < mediumScale ? mediumScale
                        : scale < maximumScale ? maximumScale : minimumScale;
                // The scale jumps at once, where PhotoView animates the zoom.
                zoomTo(target, event.getX(), event.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent event, float dx, float dy) {
                if (!zoomEnabled || getScale() <= minimumScale) {
                    return false;
                }
                // The drag is not clamped to the image edges as PhotoView clamps it, so the photo
                // can be moved off the view.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if ((scale < maximumScale || factor < 1f) && (scale > minimumScale || factor > 1f)) {
                    float target = Math.max(minimumScale, Math.min(maximumScale, scale * factor));
                    zoomTo(target, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        // No layout listener is registered as PhotoView registers one, so a view not yet laid out
        // keeps the unfitted image until y() runs again.
        y();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = tapDetector.onTouchEvent(event);
        if (zoomEnabled) {
            handled |= scaleDetector.onTouchEvent(event);
        }
        return handled;
    }

    /** cleanup: lets go of the view's touches. */
    public void d() {
        ImageView view = imageViewRef.get();
        if (view != null) {
            view.setOnTouchListener(null);
        }
        clickListener = null;
    }

    /** setMaximumScale */
    public void s(float scale) {
        // No order check against the medium and minimum scales, unlike PhotoView, which throws
        // when the scales are out of order.
        maximumScale = scale;
    }

    /** setMediumScale */
    public void t(float scale) {
        mediumScale = scale;
    }

    /** setOnClickListener: single taps on the photo. */
    public void u(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** setScaleType: MATRIX is not taken, the attacher owns the matrix. */
    public void w(ImageView.ScaleType type) {
        // MATRIX is ignored silently here, where PhotoView throws IllegalArgumentException.
        if (type != null && type != ImageView.ScaleType.MATRIX && type != scaleType) {
            scaleType = type;
            y();
        }
    }

    /** setZoomable: turning zoom off goes back to the fitted image. */
    public void x(boolean zoomable) {
        zoomEnabled = zoomable;
        y();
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

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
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
