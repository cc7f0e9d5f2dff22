/*
 * Holds one EGL config together with the buffer format, depth/stencil format, two flags and an
 * index it was found with, so that a list of keys can be sorted to rank configs. compareTo orders
 * keys field by field: buffer format value, then depth/stencil value, then primaryFlag, then
 * secondaryFlag, then index.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

import androidx.annotation.NonNull;

import javax.microedition.khronos.egl.EGLConfig;

public final class EglConfigKey implements Comparable {
    public final EGLConfigChooser.BufferFormat bufferFormat;
    public final EGLConfigChooser.DepthStencilFormat depthStencilFormat;
    public final EGLConfig eglConfig;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final int index;

    public EglConfigKey(EGLConfigChooser.BufferFormat bufferFormat, EGLConfigChooser.DepthStencilFormat depthStencilFormat, boolean primaryFlag, boolean secondaryFlag, int index, EGLConfig eglConfig) {
        this.bufferFormat = bufferFormat;
        this.depthStencilFormat = depthStencilFormat;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.index = index;
        this.eglConfig = eglConfig;
    }

    /**
     * The argument is cast without a check, so comparing against another type throws
     * ClassCastException. Booleans sort false before true: with equal formats, a key whose
     * primaryFlag is false returns -1 against one whose flag is true.
     */
    public final int compareTo(@NonNull Object o) {
        EglConfigKey other = (EglConfigKey) o;
        int bufferCompare = Integer.compare(this.bufferFormat.value, other.bufferFormat.value);
        if (bufferCompare != 0) {
            return bufferCompare;
        }
        int depthStencilCompare = Integer.compare(this.depthStencilFormat.value, other.depthStencilFormat.value);
        if (depthStencilCompare != 0) {
            return depthStencilCompare;
        }
        int primaryFlagCompare = Boolean.compare(this.primaryFlag, other.primaryFlag);
        if (primaryFlagCompare != 0) {
            return primaryFlagCompare;
        }
        int secondaryFlagCompare = Boolean.compare(this.secondaryFlag, other.secondaryFlag);
        if (secondaryFlagCompare != 0) {
            return secondaryFlagCompare;
        }
        // The index breaks the remaining ties, so keys with different indices never compare equal.
        return Integer.compare(this.index, other.index);
    }
}
