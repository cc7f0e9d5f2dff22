package com.sankuai.waimai.daltavo.component.image;

import android.view.View;

/**
 * The page's click listener of an MPImageView while a photo attacher takes its touches: the
 * attacher's single tap reaches the listener as a click on the view.
 */
public final class ClickWrapper implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ClickWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
