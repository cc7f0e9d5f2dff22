/*
 * Entry point for one attempt, given the screen, its launch intent and the token callbacks must
 * match.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading.strategy;

import android.content.Intent;

import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

public interface SessionStrategy {
    void start(IMLoadingActivity activity, Intent intent, int requestToken);
}
