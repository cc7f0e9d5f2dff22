package com.sankuai.xm.im.message.bean;

/**
 * A notice message (type 14): a plain announcement text.
 */
public class NoticeMessage extends ImMessage {
    private String noticeText;

    public NoticeMessage() {
        super(14);
    }

    public String getNoticeText() {
        return noticeText;
    }

    @Override
    public String getPreviewText() {
        return noticeText;
    }
}
