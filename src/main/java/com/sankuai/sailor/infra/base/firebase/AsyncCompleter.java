/*
 * Routes completion signals: warmUp and whenReady wrap this completer and an optional
 * CompletionListener in an AnimPlayerListener and hand it to StatisticsUtils.completeAnimation,
 * which is left to notify the listener. whenReady calls the listener itself when its config string
 * is non-empty.
 */
package com.sankuai.sailor.infra.base.firebase;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.StatisticsUtils;
import com.sankuai.meituan.animplayer.AnimPlayerListener;

public final class AsyncCompleter {

    public static final class InstanceHolder {
        public static final AsyncCompleter INSTANCE = new AsyncCompleter();
    }

    public static synchronized void init() {
    }

    /**
     * Passes this completer with no listener, so no caller is notified through this path.
     */
    public final void warmUp() {
        StatisticsUtils.completeAnimation(
                new com.sankuai.meituan.animplayer.AnimPlayerListener(this, null)
        );
    }

    public final void whenReady(CompletionListener listener) {
        String fpConfig = "";
        if (TextUtils.isEmpty(fpConfig)) {
            StatisticsUtils.completeAnimation(new AnimPlayerListener(this, listener));
        } else {
            listener.onComplete();
        }
    }
}
