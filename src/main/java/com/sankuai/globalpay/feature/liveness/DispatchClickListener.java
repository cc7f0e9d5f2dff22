/*
 * One click listener class serves two uses, chosen by actionType. With 0 it closes a Dialog and
 * runs a PermissionDialog's state callback; any other value hands the click and option value to
 * K3FilterBarCheckBoxGroup.handleOptionClick.
 */
package com.sankuai.globalpay.feature.liveness;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarCheckBoxGroup;

public final class DispatchClickListener implements View.OnClickListener {
    public final int actionType;
    public final KeyEvent.Callback target;
    public final Object data;

    /**
     * target and data must match actionType: for 0 a Dialog and a PermissionDialog, otherwise a
     * K3FilterBarCheckBoxGroup and a K3FilterOptionValue. A mismatch makes the casts in onClick
     * throw ClassCastException.
     */
    public DispatchClickListener(KeyEvent.Callback target, Object data, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
    }
        
    @Override public final void onClick(View view) {
            switch (actionType) {
                case 0: {
                    ((Dialog) target).dismiss();
                    ((PermissionDialog) data).state.invoke();
                    return;
                }
                default: {
                        K3FilterBarCheckBoxGroup.handleOptionClick((K3FilterBarCheckBoxGroup) target, (K3OptionData.K3FilterOptionValue) data, view);
                    return;
                }
            }
    }
}
