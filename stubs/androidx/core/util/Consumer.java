/*
 * Stands in for androidx.core.util.Consumer (core, an AAR no registry serves).
 */
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
