package com.meituan.roodesign.resfetcher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that RooResourceLoader fills with a named image, local or remote.
 */
public class RooImageView extends ImageView {
    public RooImageView(Context context) {
        super(context);
    }

    public RooImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RooImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
