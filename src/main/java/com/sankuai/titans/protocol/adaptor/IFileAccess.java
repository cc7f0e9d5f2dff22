package com.sankuai.titans.protocol.adaptor;

/**
 * Which file access the web views allow.
 */
public interface IFileAccess {
    boolean isFileAccessAllowed();

    boolean isFileAccessFromFileUrlsAllowed();

    boolean isUniversalAccessFromFileURLSAllowed();
}
