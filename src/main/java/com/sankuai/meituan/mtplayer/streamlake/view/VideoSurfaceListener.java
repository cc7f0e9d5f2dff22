/*
 * Handles a ScaleTextureView's surface events for a SurfaceVideoManager. When a texture becomes
 * available, it either binds the manager's kept SurfaceTexture to the view again or wraps the new
 * texture in a Surface and passes it to the player through attachSurface.
 */
package com.sankuai.meituan.mtplayer.streamlake.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.sankuai.android.jarvis.JarvisExecutors;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final SurfaceVideoManager manager;

    public VideoSurfaceListener(SurfaceVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reuse applies only when the view did not change and an earlier texture is kept; if
        // binding it throws, the kept surfaces are released and the new texture is used instead.
        if (!manager.viewChanged && manager.surfaceTexture != null) {
            try {
                manager.textureView.setSurfaceTexture(manager.surfaceTexture);
            } catch (Exception e) {
                manager.releaseSurface();
                manager.onReset();
                assignSurface(surface);
            }
        } else {
            manager.onReset();
            assignSurface(surface);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture itself, which leaves the
        // manager free to reuse it.
        manager.surfaceTexture = surface;
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        manager.surfaceTexture = surface;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void assignSurface(SurfaceTexture surface) {
        manager.surfaceTexture = surface;
        manager.surface = new Surface(surface);
        // With deferred render, setSurface runs on a newly started thread instead of the
        // callback's thread.
        if (manager.deferredRender) {
            JarvisExecutors.newThread(new Runnable() {
                @Override
                public final void run() {
                    manager.attachSurface();
                }
            }, "surfacevideomanager").start();
        } else {
            manager.attachSurface();
        }
    }
}
