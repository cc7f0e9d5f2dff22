/*
 * String constants for the four request kinds, grouped under a StringDef so lint flags other
 * literals where this annotation is applied.
 */
package com.sankuai.sailor.flash.model;

import androidx.annotation.StringDef;

@StringDef({FlashRequestType.LOAD_TYPE_FIRST_LOAD, FlashRequestType.LOAD_TYPE_REFRESH, FlashRequestType.LOAD_TYPE_PART_REFRESH, FlashRequestType.LOAD_TYPE_LOAD_MORE})
public @interface FlashRequestType {
    String LOAD_TYPE_FIRST_LOAD = "first_load";         // 首次加载
    String LOAD_TYPE_REFRESH = "refresh";               // 刷新
    String LOAD_TYPE_PART_REFRESH = "part_refresh";     // 部分刷新
    String LOAD_TYPE_LOAD_MORE = "load_more";           // 加载更多
}
