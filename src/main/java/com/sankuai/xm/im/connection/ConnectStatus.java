package com.sankuai.xm.im.connection;

public class ConnectStatus {
    public static Object KICKOFF;
    public static Object NONE_NET;
}
