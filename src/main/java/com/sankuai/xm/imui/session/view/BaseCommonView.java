package com.sankuai.xm.imui.session.view;

public class BaseCommonView {
    public Object entity;
    private String content;
    private Object context;
    private Object extension;
    private String imageUrl;
    private Object link;
    private String title;

    public String getContent() {
        return content;
    }

    public Object getContext() {
        return context;
    }

    public Object getExtension() {
        return extension;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Object getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
