package com.sankuai.sailor.infra.launcher.event;

/**
 * The name the compass launch tasks give a LaunchEventListener.
 */
public interface EventCallback extends LaunchEventListener {
}
