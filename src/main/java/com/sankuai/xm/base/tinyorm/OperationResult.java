package com.sankuai.xm.base.tinyorm;

public class OperationResult {
    private Object result;
    private boolean success;

    public Object getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
