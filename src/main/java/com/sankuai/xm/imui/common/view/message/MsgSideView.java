package com.sankuai.xm.imui.common.view.message;

import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * A view beside a message's bubble, bound to the message it stands beside.
 */
public interface MsgSideView {
    void bindMessage(SessionMessageEntity entity);
}
