/*
 * Read-only holder of a message's extension string; nothing here assigns it.
 */
package com.sankuai.xm.im.message.bean;

public class ExtensionMessage {
    private String extension;

    public String getExtension() {
        return extension;
    }
}
