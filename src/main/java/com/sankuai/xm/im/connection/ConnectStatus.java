package com.sankuai.xm.im.connection;

/**
 * The state of the IM connection that connect listeners are told of.
 */
public enum ConnectStatus {
    NONE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    NONE_NET,
    KICKOFF
}
