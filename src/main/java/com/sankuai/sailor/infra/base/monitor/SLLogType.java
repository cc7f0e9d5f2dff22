/*
 * Names the source of a logged error; SailorErrorReporter.logErrorCode appends the label to its
 * category string, so NET yields "[pro][ErrorCodeLog]SailorNet".
 */
package com.sankuai.sailor.infra.base.monitor;

public enum SLLogType {
    DEFAULT("Sailor"),
    NET("SailorNet"),
    I18N("I18n"),
    LOCATION("SailorLocation"),
    ACCOUNT("SailorAccount"),
    PUSH("SailorPush"),
    PAY("SailorPay"),
    ORDER("SailorOrder"),
    MARKETINVITE("MarketInvite"),
    NET_DIAGNOSE("SailorNetDiagnose"),
    PRINT_PIC("PrintPic"),
    TEMPLATE_DOWNLOAD("TemplateDownLoad"),
    TEMPLATE_MULTI_DOWNLOAD("TemplateRetryDownLoad"),
    TURING_SHIELD("TuringShield"),
    WEB_ERROR("WebError"),
    PIC_CROP_FAILED("PIC_CROP_FAILED");
    public final String label;

    SLLogType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
