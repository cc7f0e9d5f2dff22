package com.sankuai.waimai.machpro.component.scroll;

public interface ScrollChangeListener {
}
