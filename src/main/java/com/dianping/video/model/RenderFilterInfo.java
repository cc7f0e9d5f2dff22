/*
 * Names a render filter either by class or by a ready instance; isEmpty is true only when neither
 * is set.
 */
package com.dianping.video.model;

import com.dianping.video.videofilter.gpuimage.GpuPassthroughFilter;
import com.dianping.video.videofilter.gpuimage.GpuTransformFilter;

public final class RenderFilterInfo {
    public GpuPassthroughFilter gpuImageFilter;
    public Class<? extends GpuPassthroughFilter> filterClass;

    public RenderFilterInfo() {
    }

    /**
     * The int is ignored; this constructor only preselects GpuTransformFilter as the class.
     */
    public RenderFilterInfo(int i) {
        this.filterClass = GpuTransformFilter.class;
    }

    public final boolean isEmpty() {
        return this.filterClass == null && this.gpuImageFilter == null;
    }

    /**
     * Two infos are equal when they share the same non-null filterClass, or else the very same
     * non-null filter instance. Two empty infos are therefore unequal. obj must be a
     * RenderFilterInfo for the cast to succeed.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        RenderFilterInfo renderFilterInfo = (RenderFilterInfo) obj;
        Class<? extends GpuPassthroughFilter> cls = this.filterClass;
        if (cls == null || cls != renderFilterInfo.filterClass) {
            GpuPassthroughFilter gpuPassthroughFilter = this.gpuImageFilter;
            if (gpuPassthroughFilter == null || gpuPassthroughFilter != renderFilterInfo.gpuImageFilter) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final String toString() {
        return "RenderFilterInfo{filterClass=" + this.filterClass + ", gpuImageFilter=" + this.gpuImageFilter + '}';
    }
}
