/*
 * Owns the shadow and border decorations for one view and applies the node's rounded-corner clip.
 * bind builds the decorations from a MachLayoutParams using its size and corner radii at that
 * moment, so it must be called again when those change. The drawing methods then use the bound
 * node and its prebuilt decorations.
 */
package com.sankuai.waimai.mach.widget.decorations;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.widget.MachLayoutParams;

final public class ViewDecorations {

    @Nullable
    public Decoration shadow;

    @Nullable
    public BorderDecoration border;

    @NonNull
    public final View view;

    public MachLayoutParams node;

    public ViewDecorations(@NonNull View view) {
        this.view = view;
    }

    public final void clipCanvas(@NonNull Canvas canvas) {
        // Nothing is clipped until a visible node with positive width and height is bound.
        if (node == null || !node.isVisible() || node.width <= 0 || node.height <= 0) return;

        // The outline path applies only when there is no shadow. It takes just the first corner
        // radius, because the provider holds a single radius, while the canvas path below honours
        // all radii.
        if (node.canUseOutline() && node.getShadow() == null) {
            Rect rect = new Rect(0, 0, node.width, node.height);
            RoundRectOutlineProvider provider = new RoundRectOutlineProvider(rect, node.getCornerRadii()[0]);
            view.setOutlineProvider(provider);
            view.setClipToOutline(true);
        } else {
            Path path = new Path();
            RectF rect = new RectF(0, 0, node.width, node.height);
            path.addRoundRect(rect, node.getCornerRadii(), Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    public final void drawBorder(@NonNull Canvas canvas) {
        // The border is drawn only while the bound node still reports a border.
        if (border == null || node == null || node.getBorder() == null) return;
        border.draw(canvas);
    }


    public final void drawShadow(@NonNull Canvas canvas) {
        if (shadow != null) {
            shadow.draw(canvas);
        }
    }

    public final void bind(@NonNull MachLayoutParams node) {
        this.node = node;

        if (node.getShadow() != null) {
            // From API 28, hardware-accelerated canvases render shadow layers on shapes, so the
            // shadow is drawn live. Older levels get the pre-rendered bitmap instead.
            if (Build.VERSION.SDK_INT >= 28) {
                this.shadow = new PathShadowDecoration(node.getShadow(), node.width, node.height, node.getCornerRadii());
            } else {
                this.shadow = new BitmapShadowDecoration(node.getShadow(), node.width, node.height, node.getCornerRadii());
            }
        }

        if (node.getBorder() != null) {
            this.border = new BorderDecoration(node.getBorder(), node.width, node.height, node.getCornerRadii());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static final class RoundRectOutlineProvider extends ViewOutlineProvider {
        public final Rect bounds;
        public final float cornerRadius;

        public RoundRectOutlineProvider(Rect bounds, float cornerRadius) {
            this.bounds = bounds;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(bounds, cornerRadius);
        }
    }

}
