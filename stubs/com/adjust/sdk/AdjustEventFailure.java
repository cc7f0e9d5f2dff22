// Stands in for Adjust's AdjustEventFailure: the server's refusal of a tracked event.
package com.adjust.sdk;

public class AdjustEventFailure {
    public String message;
    public String adid;
    public String eventToken;
    public String callbackId;
    public boolean willRetry;
}
