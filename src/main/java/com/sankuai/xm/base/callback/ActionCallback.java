package com.sankuai.xm.base.callback;

public interface ActionCallback<T> {
}
