package com.meituan.msi.pip;

/**
 * Selects which page transitions the picture-in-picture view takes part in.
 */
public enum PictureInPictureMode {
    // 不参与
    NONE,
    // 只参与父页面push
    PUSH,
    // 只参与当前页面pop
    POP,
    // 参与所有跳转
    PUSH_AND_POP
}
