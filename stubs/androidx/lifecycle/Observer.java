/*
 * Stands in for androidx.lifecycle.Observer (lifecycle-livedata-core, an AAR no registry serves).
 */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
