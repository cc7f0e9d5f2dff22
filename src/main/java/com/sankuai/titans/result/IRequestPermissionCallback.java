package com.sankuai.titans.result;

public interface IRequestPermissionCallback {
    Object getSceneToken();
}
