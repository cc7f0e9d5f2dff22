package com.meituan.passport.pojo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Why and where a logout happened: the component that asked for it and the page data (a native
 * address with its error code, or a web page's address).
 */
public class LogoutInfo {
    private final String componentName;
    private final ExtraData extraInfo;
    private final HashMap<String, String> extraInfoMap;

    /** The page that led to the logout. */
    public abstract static class ExtraData {
        protected final String nativeUrl;
        protected HashMap<String, String> extraInfoMap;

        protected ExtraData(String nativeUrl) {
            this.nativeUrl = nativeUrl;
        }

        public String getNativeUrl() {
            return nativeUrl;
        }

        public HashMap<String, String> getExtraInfoMap() {
            return extraInfoMap;
        }

        abstract String scene();
    }

    /** A native page or request, with the code it failed with. */
    public static class NativeUrlData extends ExtraData {
        public final int code;

        public NativeUrlData(String url, int code) {
            super(url);
            this.code = code;
        }

        @Override
        String scene() {
            return "native";
        }
    }

    /** A web page. */
    public static class KNBData extends ExtraData {
        public KNBData(String url) {
            super(url);
        }

        @Override
        String scene() {
            return "knb";
        }
    }

    public LogoutInfo(String componentName, ExtraData extraInfo, HashMap<String, String> extraInfoMap) {
        this.componentName = componentName;
        this.extraInfo = extraInfo;
        this.extraInfoMap = extraInfoMap;
        if (extraInfo != null && extraInfoMap != null) {
            extraInfo.extraInfoMap = extraInfoMap;
        }
    }

    public String getComponentName() {
        return componentName;
    }

    public ExtraData getExtraInfo() {
        return extraInfo;
    }

    public String getLogoutScene() {
        return extraInfo == null ? "" : extraInfo.scene();
    }

    /** The extra values as JSON text, empty when there are none. */
    public String getLogoutExtraInfo() {
        return extraInfoMap == null ? "" : new JSONObject(extraInfoMap).toString();
    }
}
