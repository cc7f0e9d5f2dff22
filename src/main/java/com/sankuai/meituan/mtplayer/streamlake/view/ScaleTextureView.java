/*
 * Shows video inside a FrameLayout by scaling a child TextureView's content with a matrix, not by
 * resizing the child. Callers set the video size, the sample aspect ratio and a scaling mode (1
 * fit, 2 fill and crop, 3 stretch). The child's onMeasure turns these into a transform and a
 * scaled size, and this view's onMeasure sizes itself from that scaled size on any axis that is
 * not fixed. Surface events go from the platform to the child, then to this view, then to the
 * listener a caller registered. getVideoBitmap captures a frame framed as it is displayed.
 */
package com.sankuai.meituan.mtplayer.streamlake.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScaleTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Created once in init; this view reads its measured size, scaled size and transform.
     */
    public ScalingVideoView videoView;
    /**
     * Default 2, fill and crop; copied into the child in init.
     */
    public int scalingMode = 2;
    /**
     * Zero until setVideoSize; while either is zero, onMeasure falls back to plain FrameLayout
     * measuring.
     */
    public int videoWidth, videoHeight;

    /**
     * Stored by onSurfaceTextureAvailable and returned by getSurfaceTexture; not cleared when the
     * texture is destroyed.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * The caller's listener; each surface event reaching this view is forwarded to it when it is
     * set.
     */
    public TextureView.SurfaceTextureListener surfaceListener;

    public ScaleTextureView(Context context) {
        super(context);
        init(context);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        videoView = new ScalingVideoView(context);
        videoView.setLayoutParams(params);
        // Routes the child's surface events to this view; the child's override stores this
        // listener instead of registering it with the platform.
        videoView.setSurfaceTextureListener(this);

        this.addView(videoView);

        videoView.dirtyFlag = 1;
        videoView.requestLayout();

        videoHeight = 0;
        videoWidth = 0;

        // Copies this view's default mode into the child so both agree before any setter runs.
        videoView.scalingMode = scalingMode;
        videoView.dirtyFlag = 1;
        videoView.requestLayout();
    }

    public final void setSurfaceTexture(SurfaceTexture texture) {
        if (videoView != null) {
            videoView.setSurfaceTexture(texture);
        }
    }

    /**
     * No layout is requested here, so the ratio takes effect at the next measure, such as the one
     * setVideoSize triggers.
     */
    public final void setAspectRatio(int sarNum, int sarDen) {
        videoView.sarNumerator = sarNum;
        videoView.sarDenominator = sarDen;
    }

    public void setDisplayOpaque(boolean opaque) {
        videoView.setOpaque(opaque);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Returns the raw capture when getBitmap gives null or the child has not been measured yet.
     * Otherwise the frame is redrawn through the display transform onto a canvas of the child's
     * measured size, so it matches what is on screen.
     */
    public Bitmap getVideoBitmap() {
        Bitmap result = null;
        if (videoView != null) {
            Bitmap bitmap = videoView.getBitmap();
            if (bitmap != null && videoView.measuredWidth > 0 && videoView.measuredHeight > 0) {
                Bitmap targetBitmap = Bitmap.createBitmap(videoView.measuredWidth, videoView.measuredHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetBitmap);
                canvas.drawBitmap(bitmap, videoView.transform, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
                // 根据缩放模式，裁剪从surface获取到的bitmap 来达到显示的图片
                if (videoView.scalingMode == 1) {
                    int offsetX = videoView.scaledWidth < videoView.measuredWidth ? (videoView.measuredWidth - videoView.scaledWidth) / 2 : 0;
                    int offsetY = videoView.scaledHeight < videoView.measuredHeight ? (videoView.measuredHeight - videoView.scaledHeight) / 2 : 0;
                    if (videoView.scaledWidth > 0 && videoView.scaledHeight > 0) {
                        if (offsetX + videoView.scaledWidth <= targetBitmap.getWidth() && offsetY + videoView.scaledHeight <= targetBitmap.getHeight()) {
                            try {
                                result = Bitmap.createBitmap(targetBitmap, offsetX, offsetY, videoView.scaledWidth, videoView.scaledHeight);
                                targetBitmap.recycle();
                                bitmap.recycle();
                            } catch (Exception e) {
                            }
                        }
                    }
                    return result;
                }
                // Other modes return the whole canvas; the capture is no longer needed once it has
                // been drawn.
                try {
                    bitmap.recycle();
                } catch (Exception e) {

                }
                return targetBitmap;
            }
            result = bitmap;
        }
        return result;
    }

    /**
     * Only fit and fill modes update the ratio, so in other modes it keeps the last such value or
     * the initial 1.0.
     */
    public float getVideoScaleRatio() {
        return videoView != null ? videoView.videoScaleRatio : 1.0f;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * Setting dirtyFlag makes the child's next measure recompute the transform for the new mode.
     */
    public void setVideoScalingMode(int mode) {
        if (videoView != null) {
            scalingMode = mode;
            videoView.scalingMode = mode;
            videoView.dirtyFlag = 1;
            videoView.requestLayout();
        }
    }

    /**
     * The child's layout request also re-runs this view's measure, which now sees a nonzero video
     * size.
     */
    public final void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        videoView.contentWidth = videoWidth;
        videoView.contentHeight = videoHeight;
        videoView.requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth != 0 && videoHeight != 0) {
            if (videoView == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Children are measured first so the child's scaledWidth and scaledHeight match
                // the current specs before they are read below.
                this.measureChildren(widthMeasureSpec, heightMeasureSpec);
                int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                int width = 0;
                int height = 0;
                if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    height = videoView.scaledHeight;
                    if (height > heightSpecSize) {
                        height = heightSpecSize;
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    height = heightSpecSize;
                    width = videoView.scaledWidth;
                    if (width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                } else {
                    // Neither axis is fixed: both come from the scaled video, each capped by its
                    // spec size.
                    width = videoView.scaledWidth;
                    height = videoView.scaledHeight;
                    if (width > widthSpecSize) {
                        width = widthSpecSize;
                    }

                    if (height > heightSpecSize) {
                        height = heightSpecSize;
                    }

                }

                this.setMeasuredDimension(width, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;

        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean result = false;
        if (surfaceListener != null) {
            result = surfaceListener.onSurfaceTextureDestroyed(surface);
        }

        return result;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
        // A new texture size changes the measure inputs, so layout is requested again.
        requestLayout();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureUpdated(surface);
        }
    }

    /**
     * TextureView that keeps its own size and fits the content by setting a matrix built from the
     * content size, the sample aspect ratio and the scaling mode.
     */
    public final class ScalingVideoView extends TextureView implements TextureView.SurfaceTextureListener {

        public SurfaceTextureListener listener;
        public int scalingMode;
        /**
         * Integer size of the scaled picture, rounded up; this view uses it for measuring and
         * getVideoBitmap uses it for cropping.
         */
        public int scaledWidth;
        public int scaledHeight;
        /**
         * Spec sizes from the last measure with known content; used as the capture canvas size.
         */
        public int measuredWidth;
        public int measuredHeight;
        public int contentWidth;
        public int contentHeight;
        /**
         * Float size of the scaled picture, used to center it.
         */
        public float scaledVideoWidth;
        public float scaledVideoHeight;
        public int sarNumerator;
        public int sarDenominator;
        public final Matrix transform;
        public float videoScaleRatio;
        /**
         * A value of 1 makes the next measure recompute the transform; each setter shown sets it
         * to 1.
         */
        public int dirtyFlag;

        public ScalingVideoView(Context context) {
            super(context);
            this.scalingMode = 2;
            this.transform = new Matrix();
            this.videoScaleRatio = 1.0f;
            this.dirtyFlag = 1;
            // Registers this view itself with the platform, so the overridden
            // setSurfaceTextureListener only stores a target to forward to.
            super.setSurfaceTextureListener(this);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (this.contentWidth != 0 && this.contentHeight != 0) {
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                this.measuredWidth = widthSpecSize;
                this.measuredHeight = heightSpecSize;
                if (this.dirtyFlag == 1) {
                    int scaledViewWidth = this.contentWidth;
                    int scaledViewHeight = this.contentHeight;
                    // The sample aspect ratio changes only the width, with integer math: 720x576
                    // at 16:15 gives 768x576.
                    if (this.sarNumerator > 0 && this.sarDenominator > 0) {
                        scaledViewWidth = this.contentWidth * this.sarNumerator / this.sarDenominator;
                    }

                    float viewWidth = widthSpecSize;
                    float viewHeight = heightSpecSize;
                    // TextureView stretches the content over the whole view, so the matrix first
                    // multiplies by these ratios to restore the content's own proportions before
                    // the mode's scale is applied.
                    float widthScaleRatio = scaledViewWidth / viewWidth;
                    float heightScaleRatio = scaledViewHeight / viewHeight;

                    float scale;
                    // 1: 等比缩放完整显示，2: 等比缩放铺满并裁剪，3: 拉伸铺满
                    switch (this.scalingMode) {
                        case 1:
                            scale = Math.min(viewWidth / scaledViewWidth, viewHeight / scaledViewHeight);
                            this.videoScaleRatio = scale;
                            break;
                        case 2:
                            scale = Math.max(viewWidth / scaledViewWidth, viewHeight / scaledViewHeight);
                            this.videoScaleRatio = scale;
                            break;
                        // Identity matrix, so the content stays stretched over the whole view.
                        case 3:
                            scale = 1.0F;
                            widthScaleRatio = 1.0F;
                            heightScaleRatio = 1.0F;
                            break;
                        // Unknown modes keep the ratios with scale 1, so the content shows at its
                        // own pixel size, centered.
                        default:
                            scale = 1.0F;
                    }

                    this.scaledVideoWidth = viewWidth * widthScaleRatio * scale;
                    this.scaledVideoHeight = viewHeight * heightScaleRatio * scale;
                    // Half the leftover space on each axis; negative in fill mode, which pushes
                    // the overflow equally past both edges.
                    float widthCorrectionFactor = (viewWidth - this.scaledVideoWidth) / 2.0F;
                    float heightCorrectionFactor = (viewHeight - this.scaledVideoHeight) / 2.0F;
                    this.transform.reset();
                    this.transform.postScale(scale * widthScaleRatio, scale * heightScaleRatio);
                    this.transform.postRotate(0);
                    this.transform.postTranslate(widthCorrectionFactor, heightCorrectionFactor);
                    this.scaledWidth = (int) Math.ceil(viewWidth * scale * widthScaleRatio);
                    this.scaledHeight = (int) Math.ceil(viewHeight * scale * heightScaleRatio);
                }

                // Applied on every measure with known content, even when nothing was recomputed.
                this.setTransform(this.transform);
            }

            this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (this.listener != null) {
                this.listener.onSurfaceTextureAvailable(surface, width, height);
            }
            // Measures again once a surface exists so the transform gets applied to it.
            requestLayout();
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return this.listener != null ? this.listener.onSurfaceTextureDestroyed(surface) : false;
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (this.listener != null) {
                this.listener.onSurfaceTextureSizeChanged(surface, width, height);
            }
            // videoView is the outer field, which init points at this same view, so this marks it
            // dirty and lays out both views again for the new size.
            videoView.scalingMode = scalingMode;
            videoView.dirtyFlag = 1;
            videoView.requestLayout();
            requestLayout();
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (this.listener != null) {
                this.listener.onSurfaceTextureUpdated(surface);
            }
        }

        @Override
        public final void setSurfaceTextureListener(SurfaceTextureListener listener) {
            this.listener = listener;
        }
    }
}
