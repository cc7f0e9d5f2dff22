/*
 * Creates an EGL display, config, OpenGL ES 2.0 context and a window surface over a
 * SurfaceTexture, swaps that surface's buffers, and tears them all down. initEgl must run first
 * and leaves the context current on the calling thread. swapBuffers does nothing while egl is
 * null, that is before initEgl or after release. release clears egl, so a second release does
 * nothing.
 */
package com.sankuai.meituan.animplayer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class EglHelper {
    public EGLConfig eglConfig;
    public EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
    public EGL10 egl;

    /**
     * Unbinds the context before destroying the surface and context, then terminates the display;
     * exceptions are swallowed, and egl is cleared only if every step completes.
     */
    public final void release() {
        try {
            if (this.egl != null) {
                this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
                this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
                this.egl.eglTerminate(this.eglDisplay);
                this.egl = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Throws a RuntimeException with a short code when EGL is unavailable, the window surface was
     * not created, or the context cannot be made current.
     */
    public final void initEgl(SurfaceTexture surfaceTexture) {
        this.egl = (EGL10) EGLContext.getEGL();
        EGL10 egl10 = this.egl;
        if (egl10 != null) {
            this.eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            this.egl.eglInitialize(this.eglDisplay, new int[2]);
            EGL10 configEgl = this.egl;
            EGLDisplay display = this.eglDisplay;
            EGLConfig[] configs = new EGLConfig[1];
            // OpenGL ES 2.0 renderable, RGBA 8888, no depth or stencil buffer
            int[] configAttributes = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12326, 0, 12344};
            // Only the first matching config is requested and kept; it is null when
            // eglChooseConfig reports failure.
            this.eglConfig = (configEgl == null || !configEgl.eglChooseConfig(display, configAttributes, configs, 1, new int[1])) ? null : configs[0];
            // Rendering goes to a new Surface that wraps the given SurfaceTexture.
            this.eglSurface = this.egl.eglCreateWindowSurface(this.eglDisplay, this.eglConfig, new Surface(surfaceTexture), null);
            EGL10 contextEgl = this.egl;
            EGLDisplay contextDisplay = this.eglDisplay;
            EGLConfig config = this.eglConfig;
            // EGL_CONTEXT_CLIENT_VERSION 2
            int[] contextAttributes = {12440, 2, 12344};
            this.eglContext = contextEgl != null ? contextEgl.eglCreateContext(contextDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttributes) : null;
            EGLSurface surface = this.eglSurface;
            if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                throw new RuntimeException("create_window_error");
            } else if (!this.egl.eglMakeCurrent(this.eglDisplay, surface, surface, this.eglContext)) {
                throw new RuntimeException("make_current_error");
            }
        } else {
            throw new RuntimeException("getEGL_error");
        }
    }

    public final void swapBuffers() {
        EGLDisplay display = this.eglDisplay;
        if (display != null) {
            EGLSurface surface = this.eglSurface;
            if (surface != null) {
                EGL10 egl10 = this.egl;
                if (egl10 != null) {
                    egl10.eglSwapBuffers(display, surface);
                }
            }
        }
    }
}
