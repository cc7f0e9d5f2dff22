package com.sankuai.titans.protocol.webcompat.elements;

import android.view.View;

/**
 * The title bar above a page.
 */
public interface ITitleBar {
    /** The view to add to the layout. */
    View getView();

    void setTitleText(CharSequence title);

    void setBackgroundColor(int color);

    /** Back was pressed on the bar. */
    void setOnBackClickListener(View.OnClickListener listener);
}
