package com.sankuai.xm.base.tinyorm;

/**
 * TinyORM under the name some callers use.
 */
public final class OrmManager {
    private OrmManager() {
    }

    public static TinyORM getInstance() {
        return TinyORM.getInstance();
    }
}
