/*
 * Holds two named int identifiers as public, non-final static fields.
 */
package com.huawei.android.hms.push;

public final class PushLayoutIds {
    
    public static int activity_endisable_service = 2131623968;
    
    public static int hwpush_trans_activity = 2131624108;
}
