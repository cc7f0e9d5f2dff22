/*
 * Resolves whether dark mode is active from debug preferences and tells a ContainerBinder when the
 * resolved value changes. Dark mode can be true only when debugging is enabled and the preferences
 * hold an override set to dark.
 */
package com.sankuai.sailor;

import android.app.Application;

import com.sankuai.sailor.debug.DarkModePreferences;

public final class ThemeModeController {

    public final boolean debugEnabled;

    public DarkModePreferences debugTools;

    public boolean darkMode;

    public ContainerBinder listener;

    public ThemeModeController(Application application, boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        if (debugEnabled) {
            debugTools = new DarkModePreferences(application);
        }
        this.darkMode = resolveDarkMode();
    }

    public DarkModePreferences getDebugTools() {
        return debugTools;
    }

    public void setListener(ContainerBinder listener) {
        this.listener = listener;
    }

    /**
     * Notifies the listener only when the resolved value differs from the stored one; for example
     * a change from false to true calls applyMode once, and a second refresh with no change calls
     * nothing.
     */
    public void refreshDarkMode() {
        boolean newDarkMode = resolveDarkMode();
        if (darkMode != newDarkMode) {
            darkMode = newDarkMode;
            ContainerBinder current = listener;
            if (current != null) {
                current.applyMode();
            }
        }
    }

    public boolean resolveDarkMode() {
        if (!debugEnabled || debugTools == null) {
            return false;
        }

        if (debugTools.isOverridden()) {
            return debugTools.isDarkMode();
        }

        return false;
    }
}
