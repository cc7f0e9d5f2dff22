/*
 * Holds state for two optional canvas effects, rounded corners and a halo. setRect fills one
 * shared RectF. updateCorner and updateHalo put that rect, the corner radii and colour values into
 * lazily created data objects and pass them to their commands. drawCorner and drawHalo replay
 * those commands, and each does nothing until its matching update has run.
 */
package com.sankuai.waimai.irmo.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.sankuai.waimai.irmo.render.bean.anim.draw.CornerDrawUpdateCommand;
import com.sankuai.waimai.irmo.render.bean.anim.draw.DrawUpdateCommand;
import com.sankuai.waimai.irmo.render.bean.anim.draw.HaloDrawUpdateCommand;
import com.sankuai.waimai.irmo.render.bean.anim.draw.bean.CornerData;
import com.sankuai.waimai.irmo.render.bean.anim.draw.bean.HaloData;

import java.util.Arrays;

public class DelegateDrawHelper {
    private RectF rectF = new RectF();
    private float[] borderRadii;

    private DrawUpdateCommand<HaloData> haloCommand;
    private HaloData haloData;

    private DrawUpdateCommand<CornerData> cornerCommand;
    private CornerData cornerData;

    public void drawCorner(Canvas canvas) {
        if (cornerCommand != null) {
            cornerCommand.draw(canvas);
        }
    }

    public void drawHalo(Canvas canvas) {
        if (haloCommand != null) {
            haloCommand.draw(canvas);
        }
    }

    /**
     * Reuses one eight-entry array and refills it only when its first entry differs: radius 12
     * yields eight 12s, and a repeat call with 12 returns the same array untouched.
     */
    public float[] getBorderRadii(float radius) {
        if (borderRadii != null && borderRadii.length == 8) {
            if (borderRadii[0] != radius) {
                Arrays.fill(borderRadii, radius);
            }
        } else {
            borderRadii = new float[]{
                    radius, radius, radius, radius
                    , radius, radius, radius, radius,
            };
        }
        return borderRadii;
    }

    public void setRect(int left, int top, int right, int bottom) {
        if (rectF == null) {
            rectF = new RectF();
        }
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        rectF.toString();
    }

    public void updateCorner(float radius) {
        if (cornerCommand == null) {
            cornerCommand = new CornerDrawUpdateCommand();
        }
        if (cornerData == null) {
            cornerData = new CornerData();
        }
        // The data object holds the shared RectF itself, so later setRect calls change the rect it
        // refers to.
        cornerData.rect = rectF;
        cornerData.corner = getBorderRadii(radius);
        cornerCommand.update(cornerData);
    }

    public void updateHalo(int color, float radius) {
        if (haloCommand == null) {
            haloCommand = new HaloDrawUpdateCommand();
        }
        if (haloData == null) {
            haloData = new HaloData();
        }
        haloData.rect = rectF;
        // The halo takes the corner radii only after updateCorner has built them; otherwise its
        // corner field keeps its earlier value.
        if (borderRadii != null && borderRadii.length == 8) {
            haloData.corner = borderRadii;
        }
        haloData.color = color;
        haloData.radius = radius;
        haloCommand.update(haloData);
    }

}
