/*
 * Stands in for androidx.constraintlayout.utils.widget.ImageFilterView (constraintlayout, an AAR
 * no registry serves): an image view, here without the filters.
 */
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageFilterView extends AppCompatImageView {
    public ImageFilterView(Context context) {
        super(context);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
