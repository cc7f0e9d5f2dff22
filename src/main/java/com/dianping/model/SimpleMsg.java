package com.dianping.model;

/**
 * The short message that a mapi response carries beside its data: a status code, a title and
 * the text to show.
 */
public class SimpleMsg {
    public int statusCode;
    public String title;
    public String content;

    public SimpleMsg() {
    }

    public SimpleMsg(int statusCode, String title, String content) {
        this.statusCode = statusCode;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "SimpleMsg{statusCode=" + statusCode + ", title=" + title + ", content=" + content + "}";
    }
}
