/*
 * Stores a response body as a text file on disk, named by an MD5 hex hash of the cache id. create
 * picks a concrete cache by template type. The constructor finds or creates the storage directory
 * for the "irmo" channel and the given directory type, then fixes mCacheFile, which save writes
 * to. exists and get let callers check for the stored file and read it.
 */
package com.sankuai.waimai.irmo.render.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.meituan.retrofit2.ErrorBody;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

public abstract class IrmoCache {
    private static final String TAG = "BaseCache_Irmo";
    private static final String CHANNEL = "irmo";
    @NonNull
    protected File mCacheFile;
    
    /**
     * Only template type 0 has a cache. Any other type returns null, so callers must check for
     * null.
     */
    @Nullable
    public static IrmoCache create(
            @NonNull final String cacheId,
            final int templateType) {
        switch (templateType) {
            case 0: {
                return new DslCache(cacheId);
            }
            default: {
                return null;
            }
        }
    }

    public IrmoCache(@NonNull final String cacheId, @NonNull final String dirType) {
        File dir = CipStorage.getDir(SecurityHelper.getContext(), CHANNEL, dirType);
        // The directory is created when missing so that the later write to mCacheFile has a parent
        // directory.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String cacheName = genCacheKey(cacheId);
        mCacheFile = new File(dir, cacheName);
    }

    public abstract boolean save(@NonNull final ErrorBody response);

    /**
     * Returns 32 lowercase hex characters, two for each of the 16 MD5 bytes. If MD5 or UTF-8 is
     * unavailable, it falls back to the decimal String.hashCode, which can be negative, such as
     * "-123".
     */
    private String genCacheKey(final String urlString) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(urlString.getBytes("UTF-8"));
            ByteString md5ByteString = ByteString.of(md5Bytes);
            return md5ByteString.hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return String.valueOf(urlString.hashCode());
        }
    }

    public boolean exists() {
        // This is true only for a regular file, so a directory with the same name counts as
        // missing.
        return mCacheFile.isFile() && mCacheFile.exists();
    }

    @NonNull
    public File get() {
        return mCacheFile;
    }

    public static class CharStreamCache extends IrmoCache {
        public CharStreamCache(
                @NonNull final String cacheId,
                @NonNull final String dirType) {
            super(cacheId, dirType);
        }

        @Override
        public boolean save(@NonNull ErrorBody response) {
            // A failed read or an empty or null body returns false before the file is opened, so a
            // copy saved earlier stays intact.
            String data;
            try {
                data = response.readString();
            } catch (IOException e) {
                return false;
            }
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            // FileWriter overwrites any earlier file using the platform default charset. An
            // IOException from write, flush or the automatic close returns false.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(mCacheFile))) {
                writer.write(data);
                writer.flush();
            }catch (IOException ignore) {
                return false;
            }
            return true;
        }
    }
    
    /**
     * Type 0 templates are saved as text under the "dsl" directory type.
     */
    public static class DslCache extends CharStreamCache {
        private static final String CACHE_DIR = "dsl";
        public DslCache(@NonNull String cacheId) {
            super(cacheId, CACHE_DIR);
        }
    }
}
