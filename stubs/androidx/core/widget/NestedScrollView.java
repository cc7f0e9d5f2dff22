/*
 * Stands in for androidx.core.widget.NestedScrollView (core, an AAR no registry serves): the
 * platform ScrollView, which scrolls vertically and takes part in nested scrolling, with the
 * NestedScrollView scroll listener.
 */
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(final OnScrollChangeListener l) {
        if (l == null) {
            super.setOnScrollChangeListener((View.OnScrollChangeListener) null);
            return;
        }
        super.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                l.onScrollChange(NestedScrollView.this, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }
}
