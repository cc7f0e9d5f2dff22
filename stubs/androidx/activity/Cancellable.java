/*
 * Stands in for androidx.activity.Cancellable (activity, an AAR no registry serves).
 */
package androidx.activity;

interface Cancellable {
    void cancel();
}
