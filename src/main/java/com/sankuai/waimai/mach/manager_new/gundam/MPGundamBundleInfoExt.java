package com.sankuai.waimai.mach.manager_new.gundam;

/**
 * The states of a Gundam bundle: its download, then its use by the pages.
 */
public class MPGundamBundleInfoExt {

    public static class GundamBundleState {

        public enum DOWNLOAD_STATE {
            TO_BE_DOWNLOADED, DOWNLOADING, ARCHIVE
        }

        public enum USING_STATE {
            NO_USING, TO_BE_USING, IN_USING
        }
    }
}
