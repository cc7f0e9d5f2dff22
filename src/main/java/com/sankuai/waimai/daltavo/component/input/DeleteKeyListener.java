/*
 * Turns key events on the view it is attached to into a "pressDelete" event on the given input
 * component.
 */
package com.sankuai.waimai.daltavo.component.input;

import android.view.KeyEvent;
import android.view.View;

import com.sankuai.waimai.machpro.component.input.MPInputComponent;

public final class DeleteKeyListener implements View.OnKeyListener {
    public final MPInputComponent component;

    public DeleteKeyListener(MPInputComponent component) {
        this.component = component;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        component.dispatchEvent("pressDelete", null);
        // Returning false leaves the event unconsumed, so the view still handles the key itself.
        return false;
    }
}
