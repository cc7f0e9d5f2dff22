package com.meituan.mtwebkit.fusion;

/**
 * 监听WebView内部的一些事件
 */
public abstract class FusionListener {
}
