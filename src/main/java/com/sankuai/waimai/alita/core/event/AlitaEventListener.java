package com.sankuai.waimai.alita.core.event;

public interface AlitaEventListener {
    Object addEventListener(String p0, com.sankuai.waimai.alita.core.event.AlitaEventListener p1);
}
