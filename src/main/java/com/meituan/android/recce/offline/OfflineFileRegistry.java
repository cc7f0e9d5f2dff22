/*
 * Keeps a process-wide in-memory map from business id to the offline bundle files seen for it.
 * registerFile appends a file unless one with the same version and business id is already listed.
 * findFile looks a file up by exact path, and listExistingFiles filters the list down to files
 * still on disk. All three synchronize on the class to guard the shared map and its lists.
 */
package com.meituan.android.recce.offline;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 离线包文件注册表。管理业务ID到离线包文件列表的映射。
 */
public final class OfflineFileRegistry {

    /**
     * Holds the mutable list for each business id; this class reads and writes it only under the
     * class lock.
     */
    public static final HashMap<String, List<RecceOfflineFile>> registry = new HashMap<>();

    /**
     * 注册离线包文件。按版本去重，同一版本+同一业务不重复添加。
     *
     * @param businessId  业务ID
     * @param bundleFile  离线包文件
     */
    public static synchronized void registerFile(String businessId, RecceOfflineFile bundleFile) {
        // A null or empty business id is ignored, so such files are never stored.
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
        List<RecceOfflineFile> files = registry.get(businessId);
        if (files == null) {
            files = new ArrayList<>();
            registry.put(businessId, files);
        }
        boolean duplicate = false;
        // The duplicate test uses the candidate's own getBusinessId(), not the map key, and
        // bundleFile must be non-null once the list has entries. For example, registering version
        // 1.2 twice under "a" leaves one entry, while 1.2 then 1.3 leaves two.
        for (RecceOfflineFile existing : files) {
            if (existing != null
                    && TextUtils.equals(existing.getVersion(), bundleFile.getVersion())
                    && TextUtils.equals(existing.getBusinessId(), bundleFile.getBusinessId())) {
                duplicate = true;
                break;
            }
        }
        if (!duplicate) {
            files.add(bundleFile);
        }
    }

    /**
     * 查找已注册的离线包文件。按 filePath 匹配。
     *
     * @param businessId 业务ID
     * @param filePath   文件路径
     * @return 匹配的离线包文件，未找到返回 null
     */
    public static synchronized RecceOfflineFile findFile(String businessId, String filePath) {
        if (TextUtils.isEmpty(businessId)) {
            return null;
        }
        List<RecceOfflineFile> files = registry.get(businessId);
        if (files == null || files.size() == 0) {
            return null;
        }
        for (RecceOfflineFile f : files) {
            // Matches the exact string from getPath(null); when several match, the first in
            // insertion order wins.
            if (f != null && TextUtils.equals(f.getPath(null), filePath)) {
                return f;
            }
        }
        return null;
    }

    /**
     * 列出所有文件存在的离线包文件。
     *
     * @param businessId 业务ID
     * @return 离线包文件列表，无结果返回 null
     */
    public static synchronized ArrayList<RecceOfflineFile> listExistingFiles(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return null;
        }
        List<RecceOfflineFile> files = registry.get(businessId);
        if (files == null || files.size() == 0) {
            return null;
        }
        ArrayList<RecceOfflineFile> result = new ArrayList<>();
        for (RecceOfflineFile f : files) {
            // Existence is checked on disk at call time, so the result can be an empty list when
            // every file was deleted; null means only an empty id or no list.
            if (f != null && new File(f.getPath(null)).exists()) {
                result.add(f);
            }
        }
        return result;
    }
}
