/*
 * Checked exception for a damaged bundle file, with a fixed message and error code 10001.
 */
package com.sankuai.waimai.mach.manager_new.ioq;

public class IOQException extends Exception {

    public final int code;

    public IOQException() {
        super("bundle文件损坏");
        code = 10001;
    }

    public final int getCode() {
        return code;
    }
}
