package com.sankuai.xm.im.message.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-link message (type 6): several links sent as one card, the first shown as its head.
 */
public class MultiLinkMessage extends ImMessage {
    private List<LinkMessage> links = new ArrayList<>();

    public MultiLinkMessage() {
        super(6);
    }

    public List<LinkMessage> getLinks() {
        return links;
    }

    public void setLinks(List<LinkMessage> links) {
        this.links = links == null ? new ArrayList<LinkMessage>() : links;
    }

    @Override
    public String getPreviewText() {
        return links.isEmpty() ? null : links.get(0).getTitle();
    }
}
