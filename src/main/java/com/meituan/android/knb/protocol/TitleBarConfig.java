/*
 * Mutable holder for title-bar text and a click listener. Its fields are public, so
 * setClickListener does the same as assigning clickListener directly.
 */
package com.meituan.android.knb.protocol;

import android.view.View;

public final class TitleBarConfig {
    public String title;
    public String subtitle;
    public String rightText;
    public View.OnClickListener clickListener;

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
