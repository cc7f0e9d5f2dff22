package com.sankuai.waimai.touchmatrix.rebuild.biz;

import java.util.HashMap;

/**
 * The business a touch matrix message belongs to when the message names none, and the params the
 * business registered with.
 */
public final class BizDefaults {

    private static volatile String defaultBizId;
    private static volatile HashMap<String, String> params;

    /**
     * The business registered last becomes the default; the app registers only "sailor".
     */
    public static void registerBiz(String bizId) {
        defaultBizId = bizId;
    }

    /**
     * null until a business is registered.
     */
    public static String getDefaultBizId() {
        return defaultBizId;
    }

    /**
     * Kept by reference, as TMatrixManager.BizConfig keeps them.
     */
    public static void setParams(HashMap<String, String> bizParams) {
        params = bizParams;
    }

    public static HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Runs when the app registers its config, which is always stored under "sailor": that business
     * becomes the default unless one was registered already.
     */
    public static void init() {
        if (defaultBizId == null) {
            registerBiz("sailor");
        }
    }
}
