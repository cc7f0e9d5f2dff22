package com.sankuai.sailor.oversea.im.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.waimai.router.Router;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ITextMsgAdapter;

/**
 * 文本消息链接点击：链接交给路由打开。
 */
public final class TextLinkClickListener implements LinkTextView.OnLinkClickListener {

    public final ITextMsgAdapter adapter;
    public final ICommonAdapter commonAdapter;
    public final LinkTextView textView;
    public final SessionMessageEntity entity;

    public TextLinkClickListener(ITextMsgAdapter adapter, ICommonAdapter commonAdapter, LinkTextView textView, SessionMessageEntity entity) {
        this.adapter = adapter;
        this.commonAdapter = commonAdapter;
        this.textView = textView;
        this.entity = entity;
    }

    /**
     * An empty link is left to the view. The view's context is read at click time.
     */
    @Override
    public final boolean onLinkClick(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Router.startUri(view.getContext(), url);
        return true;
    }
}
