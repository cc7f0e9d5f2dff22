package com.sankuai.sailor.infra.launcher.event;

/**
 * The name the compass map report gives a LaunchEventListener.
 */
public interface LaunchEventCallback extends LaunchEventListener {
}
