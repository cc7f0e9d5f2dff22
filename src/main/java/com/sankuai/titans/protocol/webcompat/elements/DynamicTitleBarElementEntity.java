/*
 * Mutable description of one element of a dynamic title bar: what it shows, what it does when
 * used, and how its text and box are laid out. Its fields are filled only through setters, and
 * DynamicTitleBarEntity holds these elements in an array.
 */
package com.sankuai.titans.protocol.webcompat.elements;

public class DynamicTitleBarElementEntity {
    private String action;
    private String content;
    /**
     * The color stays a string here; nothing in this class parses it.
     */
    private String fontColor;
    private int fontSize;
    private String name;
    private int paddingBottom;
    private int paddingTop;
    private boolean primary;
    private String textAlign;
    private String type;
    /**
     * Width is a double, while font size and paddings are ints, so a fractional width is kept as
     * given.
     */
    private double width;

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
