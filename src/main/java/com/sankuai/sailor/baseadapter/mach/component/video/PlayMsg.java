/*
 * Holds an error code and message, which MPVideoComponent sends to the script as errorCode and
 * errorMsg.
 */
package com.sankuai.sailor.baseadapter.mach.component.video;

public class PlayMsg {
    public int code;
    public String msg = "";

    public PlayMsg() {
    }

    public PlayMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
