/*
 * Hands request encryption straight to RequestCryptUtils.encrypt, passing both strings and the
 * array through unchanged and letting any exception reach the caller.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import com.meituan.android.payguard.RequestCryptUtils;
import com.sankuai.globalpay.service.registry.service.IGPEncryptService;

public class GPEncryptServiceImpl implements IGPEncryptService {
    @Override
    public final String[] encrypt(String str, String str2, String[] strArr) throws Exception {
        return RequestCryptUtils.encrypt(str, str2, strArr);
    }
}
