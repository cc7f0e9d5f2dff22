/*
 * Side view placed under an outgoing message that shows a read or sent icon. The layout is
 * inflated once in the constructor. Both bindMessage and updateMessage go through the same status
 * method, so the first bind and every later update apply the same rules to the icon.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dianping.util.ViewUtils;
import com.sankuai.sailor.oversea.im.R;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * sailor_im_pop_msg_bottom_right.xml，右侧消息，显示消息已读/未读的icon
 */
public class RightMsgBottomSideView extends AbstractMsgSideView {

    public final ImageView statusIcon;

    public RightMsgBottomSideView(Context context) {
        this(context, null);
    }

    public RightMsgBottomSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightMsgBottomSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors chain into this one, so the layout is always inflated
        // before statusIcon is looked up.
        inflate(getContext(), R.layout.sailor_im_pop_msg_bottom_right, this);

        // statusIcon is final and set only here; if the layout lacks this id the field is null and
        // the status method skips the icon whenever the entity has a message.
        statusIcon = findViewById(R.id.im_msg_bottom_status);
    }

    @Override
    public void bindMessage(SessionMessageEntity sessionMessageEntity) {
        // Binding and updating share one path, so a row reused for another message resets the icon
        // from that message's status instead of keeping the old one.
        setMsgReadStatus(sessionMessageEntity);
    }

    @Override
    public void updateMessage(SessionMessageEntity sessionMessageEntity) {
        setMsgReadStatus(sessionMessageEntity);
    }

    /**
     * The icon gets a background only when the message status is 5 and the opposite status is 1 (read) or 0
     * (sent). Every other case, including a null entity or message, hides the icon instead.
     */
    private void setMsgReadStatus(SessionMessageEntity sessionMessageEntity) {
        if (sessionMessageEntity != null && sessionMessageEntity.getMessage() != null) {
            ImMessage message = sessionMessageEntity.getMessage();
            if (statusIcon != null) {
                if (sessionMessageEntity.getMsgStatus() == 5) {
                    if (message.getMsgOppositeStatus() == 1) {//已读
                        ViewUtils.show(statusIcon);
                        // show runs before the drawable is set, so an icon hidden by an earlier
                        // bind becomes visible again with the new background.
                        statusIcon.setBackgroundResource(R.drawable.im_pop_msg_status_read);
                    } else if (message.getMsgOppositeStatus() == 0) {//未读
                        ViewUtils.show(statusIcon);
                        statusIcon.setBackgroundResource(R.drawable.im_pop_msg_status_sent);
                    } else {
                        ViewUtils.hide(statusIcon);
                    }
                } else {
                    ViewUtils.hide(statusIcon);
                }
            }
        } else {
            ViewUtils.hide(statusIcon);
        }
    }

}
