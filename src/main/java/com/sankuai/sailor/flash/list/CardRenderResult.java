/*
 * Declares three render outcomes as plain constants, carrying no error detail.
 */
package com.sankuai.sailor.flash.list;

/**
 * 卡片渲染结果，动态卡片异步渲染完成后回传
 */
public enum CardRenderResult {
    UNKNOWN,
    SUCCESS,
    FAIL
}
