/*
 * Forwards Horn configuration content to CipherConfig.applyHornConfig, ignoring callbacks whose
 * state is false.
 */
package com.sankuai.meituan.tte;

import com.meituan.android.common.horn.HornCallback;

public final class HornConfigListener implements HornCallback {

    public final CipherConfig listener;

    public HornConfigListener(final CipherConfig listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(final boolean state, final String content) {
        if (!state) {
            return;
        }
        this.listener.applyHornConfig(content);
    }
}
