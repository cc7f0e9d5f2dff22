/*
 * Renders an image for an ImageComponent. It draws an optional box shadow before the normal view
 * drawing, then clips the image and border to the component's shape. The component is held only
 * through a weak reference, so every hook reads it through getComponent and skips its work when it
 * is gone. When a photo attacher is set, the view's own scale type is pinned to MATRIX, the
 * requested scale type and click listener are passed to the attacher, and each image setter calls
 * into it after the image changes. Draw failures are caught and reported with component and bitmap
 * sizes instead of propagating.
 */
package com.sankuai.waimai.daltavo.component.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.image.ImageComponent;
import com.sankuai.waimai.machpro.monitor.MonitorReporter;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.sankuai.waimai.machpro.view.decoration.RoundShadowDrawable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MPImageView extends AppCompatImageView {
    /**
     * Built from the last box-shadow value that split into exactly four tokens, and reused while
     * that value stays unchanged.
     */
    public RoundShadowDrawable shadowDecoration;
    /**
     * Cache key for shadowDecoration: a new drawable is built only when the component's boxShadow
     * string differs from this one.
     */
    public String lastBoxShadow;
    public String source;
    /**
     * Set by drawBoxShadow on every draw and read later by onDraw, which passes it to the canvas
     * clipping.
     */
    public boolean shadowDrawn;
    // 组件实例弱引用
    public WeakReference<ImageComponent> componentRef;
    public uk.co.senab.photoview.e photoAttacher;
    /**
     * Kept so that attachPhotoView can register the current listener again through the attacher
     * branch of setOnClickListener.
     */
    public View.OnClickListener clickListener;

    public MPImageView(Context context) {
        super(context);
    }


    public final void setComponent(ImageComponent component) {
        this.componentRef = new WeakReference<>(component);
    }

    /**
     * The attacher is stored first, so the setOnClickListener call at the end takes the attacher
     * branch and wraps the stored listener instead of setting it on the view.
     */
    public final void attachPhotoView(@NonNull uk.co.senab.photoview.e photoAttacher) {
        this.photoAttacher = photoAttacher;
        super.setScaleType(ImageView.ScaleType.MATRIX);
        this.photoAttacher.w(ImageView.ScaleType.FIT_CENTER);
        setOnClickListener(clickListener);
    }

    public final void drawBoxShadow(Canvas canvas) {
        // Reset first so that a draw which returns early never carries over a shadow flag from the
        // previous frame.
        shadowDrawn = false;
        MPComponent mComponent = getComponent();
        if (mComponent == null) {
            return;
        }
        String boxShadow = mComponent.getBoxShadow();
        if (TextUtils.isEmpty(boxShadow)) {
            lastBoxShadow = "";
            return;
        }

        // Example: "0 2 4 #000" splits into four tokens and builds a RoundShadowDrawable, and
        // drawing it again with the same string skips parsing. A value with any other token count
        // builds no new drawable.
        if (!boxShadow.equals(lastBoxShadow)) {
            lastBoxShadow = boxShadow;
            String[] shadows = boxShadow.split("\\s+");
            if (shadows.length != 4) {
                return;
            }
            shadowDecoration = new RoundShadowDrawable(shadows);
        }

        if (shadowDecoration != null) {
            // Size and radii are applied again on every draw, so the cached drawable follows
            // layout and border-radius changes without being rebuilt.
            shadowDecoration.setSize(getWidth(), getHeight());
            shadowDecoration.setRadii(mComponent.getBorderRadii());
            shadowDecoration.draw(canvas);
            shadowDrawn = true;
        }
    }

    public final void detachPhotoView() {
        this.photoAttacher = null;
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            // The shadow goes first so that it lies under the content drawn by super.draw, which
            // is where onDraw runs.
            drawBoxShadow(canvas);
            super.draw(canvas);
        } catch (Exception e) {
            // An exception from either step is swallowed here. The tags map stays empty when the
            // component is gone, and only its string form is reported.
            CommonUtils.logSdk("Image View draw exception!" + e.getMessage());
            HashMap<String, Object> tags = new HashMap<>();
            if (getComponent() != null) {
                ImageComponent imageComponent = getComponent();
                tags.put("exception", e.getMessage());
                tags.put("height", imageComponent.getLayoutHeight());
                tags.put("width", imageComponent.getLayoutWidth());
                tags.put("ScaleType", imageComponent.getScaleTypeName());
                if (imageComponent.getImageInfo() != null) {
                    tags.put("imageUrl", imageComponent.getImageInfo().url);
                }
                if (getDrawable() != null) {
                    tags.put("bitmapHeight", getDrawable().getIntrinsicHeight());
                    tags.put("bitmapWidth", getDrawable().getIntrinsicWidth());
                }
                if (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() != null) {
                    tags.put("bitmapSize", ((BitmapDrawable) getDrawable()).getBitmap().getByteCount());
                }
            }
            MonitorReporter.getInstance().reportDrawException(tags.toString());
        }
    }

    /**
     * Returns null when no component was ever set or it has been garbage-collected, so every
     * caller checks the result.
     */
    public ImageComponent getComponent() {
        Reference<ImageComponent> ref = componentRef;
        return ref == null ? null : ref.get();
    }

    public String getSource() {
        return source;
    }

    @Override
    public final void onDetachedFromWindow() {
        uk.co.senab.photoview.e attacher = this.photoAttacher;
        // The attacher field is still set after this call; only detachPhotoView clears it.
        if (attacher != null) {
            attacher.d();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With an attacher set, drawing takes the default path with no clipping and no border.
        if (photoAttacher != null) {
            super.onDraw(canvas);
            return;
        }
        // Restoring to the saved count, rather than doing a single restore, returns the canvas to
        // its earlier state however many saves happen in between.
        int saved = canvas.getSaveCount();
        canvas.save();
        // Clip the canvas to the component's shape before drawing the image
        DensityUtils2.clipCanvas(this, canvas, shadowDrawn);
        super.onDraw(canvas);
        ImageComponent imageComponent = getComponent();
        if (imageComponent != null) {
            // The border is drawn after the image so that it sits on top, inside the same clip.
            imageComponent.getBackgroundDrawable().drawBorder(canvas);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ImageComponent component = getComponent();
        if (component != null) {
            // Passes the view's bounds, relative to its parent, back to the component.
            component.onViewLayout(left, top, right, bottom);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        uk.co.senab.photoview.e attacher = this.photoAttacher;
        // Runs after every image change while an attacher is set; setImageResource and setImageURI
        // do the same.
        if (attacher != null) {
            attacher.y();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        uk.co.senab.photoview.e attacher = this.photoAttacher;
        if (attacher != null) {
            attacher.y();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        uk.co.senab.photoview.e attacher = this.photoAttacher;
        if (attacher != null) {
            attacher.y();
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Stored even when an attacher is present, so that attachPhotoView can register it again
        // later.
        clickListener = listener;
        if (this.photoAttacher == null) {
            super.setOnClickListener(listener);
        } else {
            // A null listener is passed to the attacher as null rather than being wrapped.
            if (listener == null) {
                this.photoAttacher.u(null);
            } else {
                this.photoAttacher.u(new ClickWrapper(listener));
            }
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Example with an attacher: setScaleType(FIT_XY) keeps the view on MATRIX and gives FIT_XY
        // to the attacher. A MATRIX request reaches the attacher as CENTER.
        if (this.photoAttacher == null) {
            super.setScaleType(scaleType);
        } else {
            super.setScaleType(ImageView.ScaleType.MATRIX);
            // The photo attacher cannot use MATRIX itself
            this.photoAttacher.w(scaleType == ImageView.ScaleType.MATRIX ? ImageView.ScaleType.CENTER : scaleType);
        }
    }

    public void setSource(String value) {
        this.source = value;
    }
}
