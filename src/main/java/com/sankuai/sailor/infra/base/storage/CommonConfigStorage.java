/*
 * Singleton BaseStorage over "sailor_infra_common_config_storage", created on the first
 * getInstance call by the holder class's static initializer.
 */
package com.sankuai.sailor.infra.base.storage;

public final class CommonConfigStorage extends BaseStorage {
    public static CommonConfigStorage getInstance() {
        return CommonConfigHolder.INSTANCE;
    }

    public CommonConfigStorage(String name) {
        super(name);
    }

    public static final class CommonConfigHolder {
        public static final CommonConfigStorage INSTANCE = new CommonConfigStorage("sailor_infra_common_config_storage");
    }
}
