/*
 * A click handler whose type picks the target. Type 0 treats the target as a filter panel and
 * tells its selection listener that the popup closed for the panel's item. Any other type casts
 * the target to AudioCallerWaitingAndAcceptedView and passes it and the clicked view to that
 * class's static d.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.callkit.view.component.function.AudioCallerWaitingAndAcceptedView;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * The target's class has to match type, or the cast in onClick throws ClassCastException.
     */
    public final int type;
    public final ViewGroup target;

    public ViewClickListener(ViewGroup target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                K3FilterBarPanelView panelView1 = (K3FilterBarPanelView) this.target;
                panelView1.selectionListener.onPopupClosed(panelView1.panelItem);
                break;
            default:
                AudioCallerWaitingAndAcceptedView view = (AudioCallerWaitingAndAcceptedView) this.target;
                AudioCallerWaitingAndAcceptedView.d(view, v);
        }

    }
}
