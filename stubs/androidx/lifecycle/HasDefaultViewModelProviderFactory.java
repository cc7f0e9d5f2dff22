/*
 * Stands in for androidx.lifecycle.HasDefaultViewModelProviderFactory (lifecycle-viewmodel, an AAR
 * no registry serves): an owner that names the factory for providers made without one.
 */
package androidx.lifecycle;

public interface HasDefaultViewModelProviderFactory {
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
