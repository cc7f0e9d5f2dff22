/*
 * Stands in for androidx.lifecycle.ViewModelStoreOwner (lifecycle-viewmodel, an AAR no registry
 * serves).
 */
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
