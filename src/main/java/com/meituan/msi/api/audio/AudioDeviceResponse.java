package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The data of onAudioDeviceChange: whether sound now goes to a headset.
 */
@MsiSupport
public class AudioDeviceResponse {
    public boolean isHeadsetOn;
}
