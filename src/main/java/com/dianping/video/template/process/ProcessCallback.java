package com.dianping.video.template.process;

/**
 * Hears a video processor; onComplete runs once process() has its result of type T.
 */
public interface ProcessCallback<T> {
    void onComplete();
}
