/*
 * Lazily creates one shared I18nInterfaceSDK from the factory with "MTIC.Pay", using
 * double-checked locking. The volatile field lets other threads see the finished instance.
 */
package com.sankuai.globalpay.adapter.keeta.i18n;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

/**
 * I18nInterfaceSDK 单例
 */
public final class I18nSdkHolder {

    public static volatile I18nInterfaceSDK sdk;

    public static I18nInterfaceSDK getSdk() {
        if (sdk == null) {
            synchronized (I18nSdkHolder.class) {
                if (sdk == null) {
                    sdk = I18nInterfaceSDKFactory.create("MTIC.Pay");
                }
            }
        }
        return sdk;
    }
}
