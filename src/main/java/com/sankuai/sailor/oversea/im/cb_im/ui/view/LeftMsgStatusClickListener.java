/*
 * Handles a tap on the switch under a left-side message. It finds the session fragment that holds
 * the side view and makes the switch unclickable. It then either asks the fragment to translate
 * the message, or flags the message to show its original text and refreshes it by id.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.view;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

public final class LeftMsgStatusClickListener implements View.OnClickListener {
    public final CbLeftMsgBottomSideView sideView;
    public final boolean translated;
    public final SessionMessageEntity message;

    public LeftMsgStatusClickListener(CbLeftMsgBottomSideView sideView, boolean translated, SessionMessageEntity message) {
        this.sideView = sideView;
        this.translated = translated;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        CbLeftMsgBottomSideView sideView = this.sideView;
        BIMSessionFragment fragment = CbLeftMsgBottomSideView.fragmentOf(sideView);
        // With no fragment the tap does nothing and the switch stays clickable.
        if (fragment == null) {
            return;
        }
        // The switch is made unclickable before either action starts, so repeated taps cannot fire
        // a second request from here.
        sideView.originalSwitchView.setClickable(false);
        if (this.translated) {
            fragment.translateMessage(this.message);
        } else {
            // Mark the message to show its original text, then refresh it
            this.message.getExtras().putBoolean("im_text_msg_show_origin", true);
            fragment.refreshMessage(this.message.getId());
        }
    }
}
