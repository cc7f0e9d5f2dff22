/*
 * One method receives the fingerprint string when fetching it ends.
 */
package com.sankuai.sailor.infra.base.owl;

/**
 * 指纹获取结果回调
 */
public interface FingerprintCallback {
    void onFingerprint(String fingerprint);
}
