/*
 * Provides one shared, stateless HomeEvent instance through the INSTANCE constant.
 */
package com.sankuai.sailor.homepage.event;

public final class DefaultHomeEvent implements HomeEvent {
    public static final DefaultHomeEvent INSTANCE = new DefaultHomeEvent();
}
