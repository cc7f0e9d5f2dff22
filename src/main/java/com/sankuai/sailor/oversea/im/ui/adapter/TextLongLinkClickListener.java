package com.sankuai.sailor.oversea.im.ui.adapter;

import android.view.View;

import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;

/**
 * 文本消息链接长按：与文本的长按一样，交给气泡弹出消息菜单。
 */
public final class TextLongLinkClickListener implements LinkTextView.OnLongLinkClickListener {

    public final ICommonAdapter commonAdapter;
    public final LinkTextView textView;
    public final SessionMessageEntity entity;

    public TextLongLinkClickListener(ICommonAdapter commonAdapter, LinkTextView textView, SessionMessageEntity entity) {
        this.commonAdapter = commonAdapter;
        this.textView = textView;
        this.entity = entity;
    }

    @Override
    public final boolean onLongLinkClick(View view, String url) {
        return LinkUtils.DEFAULT_LONG_CLICK_LISTENER.onLongClick(view);
    }
}
