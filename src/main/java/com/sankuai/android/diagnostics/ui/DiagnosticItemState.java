package com.sankuai.android.diagnostics.ui;

import com.sankuai.android.diagnostics.DiagnosticItem;

import java.util.LinkedHashMap;

/**
 * What is known of one diagnosis item while it runs: its state (0 waiting, 1 running, 2 done),
 * its last message, the measured values in the order they came, and its result code.
 */
public class DiagnosticItemState {

    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;

    private final String name;
    private int state = STATE_WAITING;
    private String message;
    private short resultCode;
    private final LinkedHashMap<String, String> details = new LinkedHashMap<>();

    public DiagnosticItemState(DiagnosticItem item) {
        this.name = item.name();
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Sets state and message; a detail is kept as the value measured under the message. */
    public void setStateMessage(int state, String message, String detail) {
        this.state = state;
        this.message = message;
        if (message != null && detail != null) {
            details.put(message, detail);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setResultCode(short resultCode) {
        this.resultCode = resultCode;
    }

    public short getResult() {
        return resultCode;
    }

    public LinkedHashMap<String, String> getDetails() {
        return details;
    }
}
