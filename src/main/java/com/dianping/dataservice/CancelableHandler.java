package com.dianping.dataservice;

/**
 * A listener that is also told when its request starts, how it goes on, and that it is done,
 * besides its finish or failure.
 */
public interface CancelableHandler<R, S> extends Listener<R, S> {
    void onStart();

    void onProgress();

    void onDone();
}
