// Stands in for Adjust's AdjustEventSuccess: the server's answer to a tracked event.
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String message;
    public String adid;
    public String eventToken;
    public String callbackId;
}
