package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of decrypt: the algorithm, the Base64 text, the key and the IV.
 */
@MsiSupport
public class DecryptParam {
    public int decryptType;
    public String decryptStr;
    public String decryptKey;
    public String iv;
}
