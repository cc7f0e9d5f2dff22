/*
 * Shows a long text message folded to a fixed number of lines with a "more" view under it, and
 * unfolds it on a tap. bindView resets the fold each time, so a reused view starts folded for
 * every message. onContentClick changes only the two views and keeps no state, so the next bind
 * folds the text again.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * Shows a long text message folded to its first lines; a tap unfolds the whole text.
 */
public class LongTextMsgView extends BaseCommonView<TextMessage, IExtraAdapter<TextMessage>> {
    /**
     * The number of lines the text keeps while folded.
     */
    static final int FOLDED_LINES = 6;

    public TextView describeView;
    public TextView moreView;

    public LongTextMsgView(Context context) {
        super(context);
    }

    public LongTextMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongTextMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_long_text_content;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<TextMessage> entity) {
        describeView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_long_text_describe);
        moreView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_long_text_more);
    }

    @Override
    public void bindView(SessionMessageEntity<TextMessage> entity) {
        super.bindView(entity);
        describeView.setText(entity.getMessage().getText());
        describeView.setMaxLines(FOLDED_LINES);
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContentClick() {
        // Integer.MAX_VALUE lifts the line limit. Setting moreView to GONE, rather than INVISIBLE,
        // gives its space back to the layout.
        describeView.setMaxLines(Integer.MAX_VALUE);
        moreView.setVisibility(View.GONE);
    }
}
