package com.meituan.android.recce.pay.view.autochangetext;

import com.meituan.android.recce.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.text.RecceTextView;

/**
 * Forwards the end of a count to the Recce UI layer: notifyChangeEnd dispatches an onChangeEnd
 * custom event with no payload to the view this listener was built with.
 */
public final class EndEventListener implements AutoChangeNumberView.ChangeListener {
    public final RecceTextView view;

    public final void notifyChangeEnd() {
        RecceUIManagerUtils.dispatchEvent2View(this.view, PropVisitorAcceptIndex.CUSTOM_EVENT, "onChangeEnd", null);
    }

    public EndEventListener(RecceTextView view) {
        this.view = view;
    }
}
