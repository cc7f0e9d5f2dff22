/*
 * Shows a status icon under messages on the right side of a chat. The constructor inflates the
 * layout and looks up the icon, and both bindMessage and updateMessage route to setMsgReadStatus.
 * That method gives the icon a "sent" or "read" background. The icon is hidden only when the
 * entity or its message is null, and category 2 messages leave it as it was.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dianping.util.ViewUtils;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

public class CbRightMsgBottomSideView extends AbstractMsgSideView {
    public final ImageView statusImage;

    public CbRightMsgBottomSideView(Context context) {
        this(context, null);
    }

    public CbRightMsgBottomSideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CbRightMsgBottomSideView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(getContext(), LayoutIds.sailor_im_cb_pop_msg_bottom_right, this);
        // The icon is looked up right after inflation; if the layout lacks this id the field stays
        // null and setMsgReadStatus leaves the view untouched.
        this.statusImage = (ImageView) findViewById(ResourceIds.im_msg_bottom_status);
    }

    @Override // com.sankuai.xm.imui.common.view.message.AbstractMsgSideView
    public final void bindMessage(SessionMessageEntity sessionMessageEntity) {
        setMsgReadStatus(sessionMessageEntity);
    }

    @Override // com.sankuai.xm.imui.common.view.message.AbstractMsgSideView
    public final void updateMessage(SessionMessageEntity sessionMessageEntity) {
        setMsgReadStatus(sessionMessageEntity);
    }

    private void setMsgReadStatus(SessionMessageEntity sessionMessageEntity) {
        if (sessionMessageEntity != null && sessionMessageEntity.getMessage() != null) {
            // A missing image or a category 2 message falls through to a plain return, keeping
            // whatever visibility and background the icon already had.
            if (this.statusImage != null && getMessage().getMessage().getCategory() != 2) {
                // If the unread count is above zero or the message turns off the other side's read
                // receipt, it shows as sent. Otherwise it shows as read.
                if (getMessage().getUnreadCount() > 0 || CbIMDataKit.isTurnOffOppositeRead(sessionMessageEntity.getMessage())) {
                    ViewUtils.show(this.statusImage);
                    this.statusImage.setBackgroundResource(DrawableRes2.im_pop_msg_status_sent);
                    return;
                }
                ViewUtils.show(this.statusImage);
                this.statusImage.setBackgroundResource(DrawableRes2.im_pop_msg_status_read);
                return;
            }
            return;
        }
        // Reached only when the entity or its inner message is null.
        ViewUtils.hide(this.statusImage);
    }
}
