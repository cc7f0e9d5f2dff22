/*
 * Base class for custom-tag processors that holds the Android context and the data helper used to
 * read the tag's attributes.
 */
package com.meituan.android.dynamiclayout.extend.processor;

import android.content.Context;

public abstract class ViewProcessor {
    public Context context;
    
    
    public ViewProcessor(Context context, ProcessorDataHelper customDataHelper) {
        this.context = context;
        this.customDataHelper = customDataHelper;
    }
    
    protected ProcessorDataHelper customDataHelper;
    
    public static final class MeasuredSize {
        public final int width;
        public final int height;

        public MeasuredSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Returns null unless a subclass overrides it to report a width and height for the given
     * specs.
     */
    public MeasuredSize onMeasure(int exactlyWidthSpec, int exactlyHeightSpec) {
        return null;
    }

}
