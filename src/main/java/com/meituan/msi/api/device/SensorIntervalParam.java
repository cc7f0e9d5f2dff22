package com.meituan.msi.api.device;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * How often a sensor API reports: game (20 ms), ui (60 ms) or normal (200 ms).
 */
@MsiSupport
public class SensorIntervalParam {
    @MsiParamChecker(in = {"game", "ui", "normal"})
    public String interval = "normal";
}
