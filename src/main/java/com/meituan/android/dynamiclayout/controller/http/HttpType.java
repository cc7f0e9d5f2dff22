package com.meituan.android.dynamiclayout.controller.http;

/**
 * Method of a template's http action; the constants are spelled as the template writes them.
 */
public enum HttpType {
    get,
    post
}
