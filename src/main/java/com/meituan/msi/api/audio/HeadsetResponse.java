package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Whether sound goes to a headset, wired, USB or Bluetooth.
 */
@MsiSupport
public class HeadsetResponse {
    public boolean isHeadsetOn;
}
