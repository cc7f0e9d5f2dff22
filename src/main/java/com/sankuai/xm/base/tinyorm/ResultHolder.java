package com.sankuai.xm.base.tinyorm;

/**
 * The result of a database task run on another thread, and whether the task succeeded.
 */
public class ResultHolder<T> {
    private T result;
    private boolean success;

    public T getResult() {
        return result;
    }

    /**
     * Keeps result and marks the task as succeeded.
     */
    public void setResult(T result) {
        this.result = result;
        this.success = true;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
