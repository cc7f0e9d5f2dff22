package com.sankuai.titans.result;

/**
 * The answer to a permission check of a web page: granted, or why not.
 */
public interface IRequestPermissionCallback {
    void onResult(boolean granted, int errorCode);
}
