package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * 消息卡片 Handler 接口
 * 定义创建和绑定卡片 View 的核心方法
 */
public interface MessageCardHandler {

    /**
     * 创建卡片 View
     *
     * @param context 上下文
     * @param parent  父容器
     * @return 卡片 View
     */
    View createView(Context context, ViewGroup parent);

    /**
     * 绑定消息数据到卡片 View
     *
     * @param view    卡片 View
     * @param message IM 消息对象
     */
    void bindView(View view, SessionMessageEntity<GeneralMessage> message);

    /**
     * Every message is accepted unless an implementation narrows it.
     */
    default boolean canHandle(SessionMessageEntity<GeneralMessage> message) {
        return true;
    }

    /**
     * 释放资源（定时器、回调等）
     */
    void onDestroy();
}
