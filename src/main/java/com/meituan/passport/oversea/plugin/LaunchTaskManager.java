package com.meituan.passport.oversea.plugin;

import java.util.Map;

/**
 * The marketing set-up of the login pages for this launch: where the marketing block shows
 * (2: a banner above the page), the visual type of the login and register pages (1: the privacy
 * block sits in the activity) and the marketing data handed to the block. Until the app hands
 * in a set-up the pages show the plain style (0, 0) without marketing data.
 */
public final class LaunchTaskManager {
    private static final LaunchTaskManager INSTANCE = new LaunchTaskManager();

    private volatile int displayLocation;
    private volatile int environment;
    private volatile Map<String, Object> launchTask;

    private LaunchTaskManager() {
    }

    public static LaunchTaskManager getInstance() {
        return INSTANCE;
    }

    public int getDisplayLocation() {
        return displayLocation;
    }

    public String getDisplayLocationName() {
        return String.valueOf(displayLocation);
    }

    public int getEnvironment() {
        return environment;
    }

    public String getEnvironmentName() {
        return String.valueOf(environment);
    }

    public Map<String, Object> getLaunchTask() {
        return launchTask;
    }

    /**
     * The marketing data as the Mach block takes it.
     */
    public Map<String, Object> getMachMap() {
        return launchTask;
    }
}
