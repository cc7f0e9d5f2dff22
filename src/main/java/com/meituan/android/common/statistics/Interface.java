package com.meituan.android.common.statistics;

/**
 * What analytics asks of the app.
 */
public final class Interface {
    private Interface() {
    }

    /** The app's values that every event carries; the defaults are empty. */
    public abstract static class AbsEnvironment {
        public int getAppId() {
            return 0;
        }

        public String getAppName() {
            return "";
        }

        public String getCh() {
            return "";
        }

        public String getCityId() {
            return "";
        }

        public String getCompass() {
            return "";
        }

        public String getLat() {
            return "";
        }

        public String getLng() {
            return "";
        }

        public String getLocateCityId() {
            return "";
        }

        public String getUid() {
            return "";
        }
    }
}
