package com.alvotia.internal;

/**
 * The active network as NetworkMonitor reports it: its type constant as text, and for mobile
 * networks its subtype (null otherwise).
 */
public final class ConnectionInfo {
    public final String type;
    public final String subtype;

    public ConnectionInfo(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }
}
