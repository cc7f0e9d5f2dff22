/*
 * Gives BaseResp concrete getType and checkArgs, returning 0 and false unconditionally, so
 * onActivityResult can instantiate it.
 */
package com.sankuai.globalpay.paymentchannel.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 用于通过fromBundle解析微信支付结果的空响应对象
 */
public final class WeChatResp extends BaseResp {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

}
