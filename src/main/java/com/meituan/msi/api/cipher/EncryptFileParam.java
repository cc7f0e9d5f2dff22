package com.meituan.msi.api.cipher;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of encryptFile: the file, the algorithm, its keys, and the name of the output.
 */
@MsiSupport
public class EncryptFileParam {
    public String path;
    public String encryptType;
    public EncryptConfig encryptConfig;
    public String outputFileName;

    /**
     * The keys of the file's encryption, in format (only "base64"): dk the data key, edk the
     * encrypted data key.
     */
    @MsiSupport
    public static class EncryptConfig {
        public String format;
        public String dk;
        public String edk;
    }
}
