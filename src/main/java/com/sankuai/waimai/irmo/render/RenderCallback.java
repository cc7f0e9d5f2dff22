package com.sankuai.waimai.irmo.render;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;

/**
 * Asks for a layer of an effect to be drawn over a view; the view is null when the layer's
 * target was not found.
 */
public interface RenderCallback {

    void needRender(@NonNull IrmoLayerInfo layer, @Nullable View view);
}
