/*
 * Base for copyable callbacks; clone relies on Object.clone's shallow field copy and narrows the
 * return type for subclasses.
 */
package com.meituan.android.dynamiclayout.callback;

public abstract class CloneableCallback implements Cloneable {
    @Override
    public CloneableCallback clone() throws CloneNotSupportedException {
        CloneableCallback callback = (CloneableCallback) super.clone();

        return callback;
    }
}
