/*
 * Settings value built through Builder, holding a preference name, a preference key and the
 * theming switch that ThemeManager.isThemeEnabled reads.
 */
package com.sankuai.sailor;

public final class ThemeSettings {
    public String prefName;
    public String prefKey;
    public boolean enabled;

    public static Builder builder() {
        return new Builder();
    }

    public String getPrefKey() {
        return prefKey;
    }

    public String getPrefName() {
        return prefName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        public String prefName;
        public String prefKey;
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Without this call, build leaves prefName and prefKey null; enabled stays false unless
         * setEnabled is called.
         */
        public void applyDefaults() {
            this.prefName = "sailor_c_theme";
            this.prefKey = "theme";
        }

        /**
         * Copies the builder's current values, so later builder changes do not affect settings
         * already built.
         */
        public ThemeSettings build() {
            ThemeSettings settings = new ThemeSettings();
            settings.prefName = this.prefName;
            settings.prefKey = this.prefKey;
            settings.enabled = this.enabled;
            return settings;
        }
    }
}
