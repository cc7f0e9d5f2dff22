package com.sankuai.waimai.mach.manager.cache;

import java.util.Map;

public class MPMetaInfo {
    private Md5 md5;
    private String quickjsVersion;
    /** The monitoring project that the bundle's errors are reported under. */
    public String raptorProject;

    public Md5 getMd5() {
        return md5;
    }

    public String getQuickjsVersion() {
        return quickjsVersion;
    }

    /**
     * The digests of the bundle's style sheet, byte code and html assets (asset path to digest).
     */
    public static class Md5 {
        private String cssMd5;
        private String qbcMd5;
        private Map<String, String> htmlMd5Map;

        public String getCssMd5() {
            return cssMd5;
        }

        public String getQbcMd5() {
            return qbcMd5;
        }

        public Map<String, String> getHtmlMd5Map() {
            return htmlMd5Map;
        }
    }
}
