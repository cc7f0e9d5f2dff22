package com.sankuai.titans.protocol.webcompat.elements;

import android.view.View;

/**
 * A button of the title bar: text or an image.
 */
public interface ITitleBarButton {
    void setText(CharSequence text);

    void setTextSize(int sizeSp);

    void setTextColor(int color);

    void setImageResource(int resId);

    void setVisibility(int visibility);

    void setOnClickListener(View.OnClickListener listener);
}
