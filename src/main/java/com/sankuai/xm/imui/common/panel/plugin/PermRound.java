package com.sankuai.xm.imui.common.panel.plugin;

/**
 * The answer to a plugin's permission request: result 0 means granted; permission is the privacy
 * name that was asked for ("Storage.read" ...).
 */
public interface PermRound {
    void onResult(int result, String permission);
}
