package com.sankuai.titans.widget;

/**
 * What the media picker asks for: the most media a page may pick (0 or below means no cap), the
 * privacy token of the page's scene, and the callbacks of a pick and of a cancel.
 */
public class PickerBuilder {
    int maxCount;
    String privacyToken;
    IMediaWidgetCallback resultCallback;
    IMediaWidgetCallback cancelCallback;

    public PickerBuilder maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PickerBuilder privacyToken(String privacyToken) {
        this.privacyToken = privacyToken;
        return this;
    }

    public PickerBuilder resultCallback(IMediaWidgetCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public PickerBuilder cancelCallback(IMediaWidgetCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }
}
