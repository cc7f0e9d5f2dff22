/*
 * Enumerates log categories, each carrying the tag string used for it; DEFAULT maps to "Sailor".
 */
package com.sankuai.sailor.baseadapter.monitor;

/**
 *  sailor 日志类型，默认为 Sailor
 */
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
    TURING_SHIELD("TuringShield"),;

    /**
     * Set from the constant's argument; for example, NET holds "SailorNet".
     */
    public String logName;

    SLLogType(String logName) {
        this.logName = logName;
    }

}
