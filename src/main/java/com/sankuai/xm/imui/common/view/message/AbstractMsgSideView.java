package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * A view beside a message's bubble (its send status, a translation switch ...), bound to the
 * message it stands beside. The message view tells it when the message's state changes.
 */
public abstract class AbstractMsgSideView extends FrameLayout implements MsgSideView {

    private SessionMessageEntity message;

    public AbstractMsgSideView(Context context) {
        this(context, null);
    }

    public AbstractMsgSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMsgSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindMessage(SessionMessageEntity entity) {
        this.message = entity;
    }

    /** The bound message changed in place (its status, its file ...). */
    public void updateMessage(SessionMessageEntity entity) {
        this.message = entity;
    }

    /** A change of the message's state of the given kind (2: its file). */
    public void notifyStateChanged(int type, SessionMessageEntity entity) {
        updateMessage(entity);
    }

    public SessionMessageEntity getMessage() {
        return message;
    }
}
