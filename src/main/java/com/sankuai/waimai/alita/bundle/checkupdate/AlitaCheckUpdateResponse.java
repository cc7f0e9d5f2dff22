package com.sankuai.waimai.alita.bundle.checkupdate;

import com.sankuai.waimai.alita.bundle.download.update.BundleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The server's check-update reply: the bundles that have a newer version. A reply without bundles
 * is kept in the check-update cache file, so the reply is serializable.
 */
public class AlitaCheckUpdateResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public Body body;

    @Override
    public String toString() {
        return "AlitaCheckUpdateResponse{body=" + body + "}";
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<BundleInfo> bundles;

        public List<BundleInfo> getBundles() {
            return bundles;
        }

        @Override
        public String toString() {
            return "Body{bundles=" + bundles + "}";
        }
    }
}
