package com.sankuai.xm.base.tinyorm;

/**
 * TinyORM under the name some callers use.
 */
public final class TinyOrmManager {
    private TinyOrmManager() {
    }

    public static TinyORM getInstance() {
        return TinyORM.getInstance();
    }
}
