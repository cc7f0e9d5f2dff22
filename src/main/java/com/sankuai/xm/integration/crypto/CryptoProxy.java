package com.sankuai.xm.integration.crypto;

import java.io.InputStream;

/**
 * The IM SDK's encryption of the media files it keeps. No key for it is handed out in this
 * build, so it is off: no file needs encrypting or counts as encrypted, decryptStream hands the
 * stream back as it is, and crypt fails.
 */
public final class CryptoProxy {
    private static final CryptoProxy INSTANCE = new CryptoProxy();

    private CryptoProxy() {
    }

    public static CryptoProxy getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Whether a file kept at path must be encrypted; only while encryption is on.
     */
    public boolean needEncrypt(String path) {
        return isEnabled() && path != null;
    }

    /**
     * Whether the file at path is kept encrypted; only while encryption is on.
     */
    public boolean isEncrypted(String path) {
        return isEnabled() && path != null;
    }

    /**
     * Where a plain copy of the file at path goes: beside it, with ".tmp" added.
     */
    public String getTempPath(String path) {
        return path + ".tmp";
    }

    /**
     * Decrypts (mode 1) or encrypts (mode 2) src into dst; 0 on success. Fails (-1) while
     * encryption is off.
     */
    public int crypt(int mode, String src, String dst) {
        return -1;
    }

    /**
     * The plain content of source; while encryption is off, source itself.
     */
    public InputStream decryptStream(InputStream source, int mode) {
        return source;
    }
}
