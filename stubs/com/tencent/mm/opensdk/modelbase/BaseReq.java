// Stands in for the WeChat Open SDK's BaseReq (com.tencent.mm.opensdk, not served by Maven): a request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
