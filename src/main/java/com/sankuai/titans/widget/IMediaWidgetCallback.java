package com.sankuai.titans.widget;

public interface IMediaWidgetCallback {
}
