/*
 * Process-wide registry of AlitaModelDataUploadManager instances by business name. register wraps
 * a manager in a NamedManagerEntry named by its bizName and stores it in a KeyedStore. getManager
 * looks that name up again, and getManagerByBundle first maps a bundle name to a business name.
 */
package com.sankuai.waimai.alita.core.dataupload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.base.KeyedStore;
import com.sankuai.waimai.alita.core.base.NamedHolder;
import com.sankuai.waimai.alita.core.base.util.AlitaBundleUtil;

public final class ManagerRegistry {
    public final KeyedStore<String, NamedManagerEntry> registry = new KeyedStore<>();

    public static final class NamedManagerEntry extends NamedHolder<AlitaModelDataUploadManager> {

        public NamedManagerEntry(String name, Object value) {
            super(name, value);
        }
    }

    public final void register(@NonNull AlitaModelDataUploadManager manager) {
        String bizName = manager.getBizName();
        NamedManagerEntry entry = new NamedManagerEntry(bizName, manager);
        this.registry.put(entry);
    }

    @Nullable
    public final AlitaModelDataUploadManager getManager(@NonNull String bizName) {
        NamedManagerEntry entry = (NamedManagerEntry) this.registry.get(bizName);
        // Returns null when no entry is stored under bizName.
        return entry != null ? (AlitaModelDataUploadManager) entry.getValue() : null;
    }

    @Nullable
    public final AlitaModelDataUploadManager getManagerByBundle(@NonNull String bundleName) {
        String bizName = AlitaBundleUtil.getBizName(bundleName);
        return getManager(bizName);
    }

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile ManagerRegistry instance;

    public static ManagerRegistry getInstance() {
        // 懒汉式单例：双重检查锁定
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a registry.
            synchronized (ManagerRegistry.class) {
                if (instance == null) {
                    instance = new ManagerRegistry();
                }
            }
        }

        return instance;
    }
}
