package com.sankuai.meituan.tte;

/**
 * Helpers of the pay verification. describe gives the verify payload as RecceRenderHandler logs
 * it; no file shows that form, and nothing builds that handler's verify role.
 */
public final class VerifyUtil {
    private VerifyUtil() {
    }

    public static String describe(Object payload) {
        throw new IllegalStateException("VerifyUtil.describe: no file shows how a verify payload is described");
    }
}
