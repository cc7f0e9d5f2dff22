package com.sankuai.meituan.animplayer;

/**
 * The listeners that MediaPlayerWrapper forwards its MediaPlayer's callbacks to.
 */
public interface PlayerCallbacks {

    interface CompletionListener {
        void onCompletion();
    }

    /** Gets both of MediaPlayer's error codes, what and extra. */
    interface ErrorListener {
        void onError(int what, int extra);
    }

    /** Gets the info's first code; true marks the info as handled. */
    interface InfoListener {
        boolean onInfo(int what);
    }

    interface PreparedListener {
        void onPrepared();
    }
}
