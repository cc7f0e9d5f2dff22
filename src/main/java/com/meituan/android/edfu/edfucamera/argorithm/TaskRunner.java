package com.meituan.android.edfu.edfucamera.argorithm;

/**
 * Runs the algorithm's work on its own thread: start begins a new run, release stops for good.
 */
public interface TaskRunner {

    void release();

    void start();
}
