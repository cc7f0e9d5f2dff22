/*
 * Turns an EGL error code into the name of its EGL11 constant for log text, falling back to a
 * hexadecimal form for codes it does not list.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

import javax.microedition.khronos.egl.EGL11;

public final class EglErrorNames {
    /**
     * Only the fifteen codes listed here get names; any other int, including codes from newer EGL
     * versions, falls through to the default branch.
     */
    public static String errorName(int error) {
        switch (error) {
            case EGL11.EGL_SUCCESS:
                return "EGL_SUCCESS";
            case EGL11.EGL_NOT_INITIALIZED:
                return "EGL_NOT_INITIALIZED";
            case EGL11.EGL_BAD_ACCESS:
                return "EGL_BAD_ACCESS";
            case EGL11.EGL_BAD_ALLOC:
                return "EGL_BAD_ALLOC";
            case EGL11.EGL_BAD_ATTRIBUTE:
                return "EGL_BAD_ATTRIBUTE";
            case EGL11.EGL_BAD_CONFIG:
                return "EGL_BAD_CONFIG";
            case EGL11.EGL_BAD_CONTEXT:
                return "EGL_BAD_CONTEXT";
            case EGL11.EGL_BAD_CURRENT_SURFACE:
                return "EGL_BAD_CURRENT_SURFACE";
            case EGL11.EGL_BAD_DISPLAY:
                return "EGL_BAD_DISPLAY";
            case EGL11.EGL_BAD_MATCH:
                return "EGL_BAD_MATCH";
            case EGL11.EGL_BAD_NATIVE_PIXMAP:
                return "EGL_BAD_NATIVE_PIXMAP";
            case EGL11.EGL_BAD_NATIVE_WINDOW:
                return "EGL_BAD_NATIVE_WINDOW";
            case EGL11.EGL_BAD_PARAMETER:
                return "EGL_BAD_PARAMETER";
            case EGL11.EGL_BAD_SURFACE:
                return "EGL_BAD_SURFACE";
            case EGL11.EGL_CONTEXT_LOST:
                return "EGL_CONTEXT_LOST";
            // Integer.toHexString works on the unsigned bits, so 255 gives "0xff" and -1 gives
            // "0xffffffff"; no padding or upper case is applied.
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("0x");
                sb.append(Integer.toHexString(error));
                return sb.toString();
        }
    }
}
