/*
 * Minimal view contract: background, visibility, tag storage and access to the owning Context.
 */
package com.sankuai.waimai.mach;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface MachView {

    void setBackground(Drawable drawable);

    void setVisible(boolean visible);

    Context getContext();

    void setTag(Object tag);

    Object getTag();
}
