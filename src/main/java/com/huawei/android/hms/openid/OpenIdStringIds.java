/*
 * Holds named int identifiers as public static fields; none is final, so any code can reassign
 * them at run time and readers see whatever value was last stored.
 */
package com.huawei.android.hms.openid;

public final class OpenIdStringIds {
    
    public static int hms_confirm = 2131952750;
    
    public static int hms_spoof_hints = 2131952755;
    
    public static int hms_apk_not_installed_hints = 2131952747;
    
    public static int hms_bindfaildlg_message = 2131952748;
    
    public static int hms_bindfaildlg_title = 2131952749;
    
    public static int hms_is_spoof = 2131952751;
    
    public static int push_cat_body = 2131953609;
    
    public static int push_cat_head = 2131953610;
}
