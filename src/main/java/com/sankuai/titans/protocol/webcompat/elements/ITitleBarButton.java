package com.sankuai.titans.protocol.webcompat.elements;

public class ITitleBarButton extends com.sankuai.titans.base.titlebar.ComplexButton {
    private int textSize;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
