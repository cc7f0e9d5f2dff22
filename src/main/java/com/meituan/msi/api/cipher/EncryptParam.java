package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of encrypt: the algorithm, the text and its format, the key, the IV and the business asking.
 */
@MsiSupport
public class EncryptParam {
    public int encryptType;
    public String encryptStr;
    public String encryptStrFormat;
    public String encryptKey;
    public String iv;
    public String biz;
}
