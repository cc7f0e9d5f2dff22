/*
 * Shows an emotion message as its name in square brackets. The base bindView inflates the content
 * and runs findViews first, so defaultView is set before the text is written.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * Shows an emotion message by the sticker's name, the default form when no sticker package is at hand.
 */
public class EmotionMsgView extends BaseCommonView<EmotionMessage, IExtraAdapter<EmotionMessage>> {
    /**
     * Assigned in findViews on the first bind and reused by every later bind.
     */
    public TextView defaultView;

    public EmotionMsgView(Context context) {
        super(context);
    }

    public EmotionMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chatmsg_emotion_content;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<EmotionMessage> entity) {
        defaultView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_emotion_default);
    }

    @Override
    public void bindView(SessionMessageEntity<EmotionMessage> entity) {
        super.bindView(entity);
        // A name of smile shows [smile]; a null name shows [null] under Java string concatenation.
        defaultView.setText("[" + entity.getMessage().getName() + "]");
    }

    @Override
    public void onContentClick() {
        // A sticker opens nothing.
    }
}
