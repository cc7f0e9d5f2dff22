package com.sankuai.meituan.msi;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * The request of the custom speed-meter APIs: the measurement's identifier, its wall-clock start,
 * the step being marked, or several steps with their wall-clock times.
 */
@Keep
public class SpeedParams {
    public String identifier;
    public long startTime;
    public String stepName;
    public HashMap<String, Long> steps;
}
