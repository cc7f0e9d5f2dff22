package com.sankuai.sailor.flash.event;

/**
 * 闪购页面事件的标记接口。
 */
public interface FlashEvent {
}
