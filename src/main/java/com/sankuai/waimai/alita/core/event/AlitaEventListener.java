package com.sankuai.waimai.alita.core.event;

/**
 * Hears the events of the business it was added for.
 */
public interface AlitaEventListener {
    void onEvent(AlitaEvent event);
}
