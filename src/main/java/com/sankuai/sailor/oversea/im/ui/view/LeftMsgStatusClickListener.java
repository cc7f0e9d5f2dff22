/*
 * Handles a tap on the switch under a received message. It finds the owning session fragment and
 * stops further taps on the switch. It then either asks the fragment to translate the message, or
 * flags the message and refreshes that one row.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class LeftMsgStatusClickListener implements View.OnClickListener {

    public final LeftMsgBottomSideView sideView;
    public final boolean showOriginal;
    public final com.sankuai.xm.imui.session.entity.SessionMessageEntity message;

    public LeftMsgStatusClickListener(LeftMsgBottomSideView sideView,
            boolean showOriginal,
            com.sankuai.xm.imui.session.entity.SessionMessageEntity message) {
        this.sideView = sideView;
        this.showOriginal = showOriginal;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        IMSessionFragment fragment = LeftMsgBottomSideView.fragmentOf(sideView);
        // With no fragment the tap is ignored and the switch stays clickable.
        if (fragment == null) {
            return;
        }
        sideView.originSwitchView.setClickable(false);
        if (showOriginal) {
            fragment.translateMessage(message);
            return;
        }
        // The flag is written into the message's extras before the refresh by id, so the redraw of
        // that row reads the new value.
        message.getExtras().putBoolean("im_text_msg_show_origin", true);
        fragment.refreshMessage(message.getId());
    }

}
