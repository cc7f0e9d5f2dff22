package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The data of onAudioStateChange: the player and its new state ("play", "pause", "stop",
 * "ended" or "error", with the error's text).
 */
@MsiSupport
public class AudioStateEvent {
    public String audioId;
    public String state;
    public String errMsg;
}
