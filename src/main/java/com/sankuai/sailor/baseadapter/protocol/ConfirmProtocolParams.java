/*
 * Request body for confirmProtocol. ProtocolConsentService sets appId to 517 and sends a null
 * protocolType when the caller's value is blank.
 */
package com.sankuai.sailor.baseadapter.protocol;

import androidx.annotation.Keep;

/**
 * /api/protocolcenter/v1/protocol/confirmProtocol 请求参数
 */
@Keep
public class ConfirmProtocolParams {
    public String appId;
    public String placementId;
    public int action;
    public String protocolType;
}
