package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of encryptFile: the msifile URL of the encrypted file.
 */
@MsiSupport
public class EncryptFileResponse {
    public String path;
}
