package com.meituan.android.canvas.view;

import android.content.Context;
import android.view.TextureView;

import com.meituan.android.canvas.data.MapCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * The texture the GCanvas renderer draws one canvas into. Each view is known to the renderer by
 * its canvas key; the renderer binds the images it has loaded for the canvas to the view by their
 * ids, so an image is loaded once per canvas, and calls the render callback after a render.
 */
public class CanvasView extends TextureView {
    private final String canvasKey;
    private final Set<Integer> imageIds = new HashSet<>();
    public MapCallback renderCallback;

    public CanvasView(Context context, String canvasKey) {
        super(context);
        this.canvasKey = canvasKey;
        setOpaque(false);
    }

    public String getCanvasKey() {
        return canvasKey;
    }

    public void setRenderCallback(MapCallback callback) {
        this.renderCallback = callback;
    }

    public synchronized boolean hasImage(int imageId) {
        return imageIds.contains(imageId);
    }

    public synchronized void addImage(int imageId) {
        imageIds.add(imageId);
    }
}
