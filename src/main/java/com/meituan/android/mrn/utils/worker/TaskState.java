package com.meituan.android.mrn.utils.worker;

/**
 * Where a worker task stands in its scheduler: waiting in the queue, running, done, or refused
 * (a task of the same name was already scheduled).
 */
public enum TaskState {
    IN_QUEUE,
    EXECUTING,
    FINISHED,
    FAILED
}
