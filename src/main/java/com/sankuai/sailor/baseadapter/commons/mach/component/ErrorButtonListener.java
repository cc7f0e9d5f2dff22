package com.sankuai.sailor.baseadapter.commons.mach.component;

import android.view.View;

/**
 * Tells the page that the button of the error view was tapped.
 */
public final class ErrorButtonListener implements View.OnClickListener {

    public final MPKeetaDesignErrorComponent component;

    public ErrorButtonListener(MPKeetaDesignErrorComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.dispatchEvent("buttonClick", null);
    }
}
