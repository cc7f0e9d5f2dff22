package com.sankuai.waimai.irmo.resource;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.waimai.irmo.resource.api.IrmoLoadCallback;
import com.sankuai.waimai.irmo.resource.bean.IrmoResource;
import com.sankuai.waimai.irmo.resource.constants.Constants;

import java.io.File;

/**
 * The effect resource bundles kept on the device, one directory per bundle id under the Irmo
 * storage channel's resource directory.
 */
public class IrmoResManager {
    private static final IrmoResManager INSTANCE = new IrmoResManager();

    private File rootDir;

    public static IrmoResManager ins() {
        return INSTANCE;
    }

    /** Makes sure the resource directory exists. */
    public synchronized void init() {
        File dir = root();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Answers the bundle's directory, ID_INVALID for an empty id, or RESOURCE_NOT_FOUND when the
     * bundle is not on the device.
     */
    public void loadIrmoResource(@Nullable String bundleId, IrmoLoadCallback callback) {
        if (TextUtils.isEmpty(bundleId)) {
            callback.onFailed(Constants.CODE.ID_INVALID, null);
            return;
        }
        File dir = new File(root(), bundleId);
        if (!dir.isDirectory()) {
            callback.onFailed(Constants.CODE.RESOURCE_NOT_FOUND, null);
            return;
        }
        IrmoResource resource = new IrmoResource();
        resource.rootPath = dir.getAbsolutePath();
        callback.onSuccess(resource);
    }

    private synchronized File root() {
        if (rootDir == null) {
            rootDir = CipStorage.getDir(SecurityHelper.getContext(), Constants.STORAGE.CHANNEL, Constants.STORAGE.RESOURCE_PATH);
        }
        return rootDir;
    }
}
