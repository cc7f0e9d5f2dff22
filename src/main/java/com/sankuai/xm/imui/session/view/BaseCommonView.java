package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.xm.imui.common.view.message.MsgSideView;

import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of a chat page. A subclass names its content layout; the content is inflated on the
 * first bind, the subclass finds its views in it, and every bind shows the given message. A tap
 * on the content reaches onContentClick. The host's adapter for the message type is kept in
 * adapter.
 */
public abstract class BaseCommonView<M extends ImMessage, A> extends FrameLayout {
    public SessionMessageEntity<M> entity;
    public A adapter;
    public View contentView;
    /** The views beside the bubble, told when the message changes. */
    public final List<MsgSideView> sideViews = new ArrayList<>();

    public BaseCommonView(Context context) {
        this(context, null);
    }

    public BaseCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getContentLayoutResourceId();

    /**
     * Looks up the subclass's views in the content just inflated.
     */
    public abstract void findViews(View contentView, SessionMessageEntity<M> entity);

    public abstract void onContentClick();

    public void setAdapter(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    /**
     * Shows the message of the entity; subclasses fill their views after calling this.
     */
    public void bindView(SessionMessageEntity<M> entity) {
        this.entity = entity;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(getContentLayoutResourceId(), this, false);
            addView(contentView);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseCommonView.this.entity != null) {
                        onContentClick();
                    }
                }
            });
            findViews(contentView, entity);
        }
    }

    /**
     * The message shown, or null before the first bind.
     */
    public M getMessage() {
        return entity == null ? null : entity.getMessage();
    }

    /**
     * Keeps the status shown for the message (sending, sent, failed ...).
     */
    public void updateStatus(int status) {
        if (entity != null) {
            entity.setMsgStatus(status);
        }
    }
}
