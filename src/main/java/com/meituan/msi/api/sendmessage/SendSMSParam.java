package com.meituan.msi.api.sendmessage;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of sendSMS: the recipient and the text put into the composer.
 */
@MsiSupport
public class SendSMSParam {
    @MsiParamChecker(required = true)
    public String phoneNumber;
    public String content;
}
