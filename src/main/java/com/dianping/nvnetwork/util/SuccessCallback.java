package com.dianping.nvnetwork.util;

/**
 * Told once when a task succeeds, with the text it returned.
 */
public interface SuccessCallback {
    void onSuccess(String result);
}
