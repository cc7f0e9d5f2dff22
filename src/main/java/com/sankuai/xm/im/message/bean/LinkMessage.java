package com.sankuai.xm.im.message.bean;

/**
 * A link message (type 5): a titled link with a short text and a thumbnail. Its extension may mark
 * it as a merged chat record.
 */
public class LinkMessage extends ImMessage {
    private String title;
    private String content;
    private String link;
    private String imageUrl;

    public LinkMessage() {
        super(5);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getPreviewText() {
        return title;
    }
}
