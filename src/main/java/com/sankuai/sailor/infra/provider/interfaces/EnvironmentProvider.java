/*
 * Empty marker type; ProviderHub's Holder sets RetrofitManager's instance as one.
 */
package com.sankuai.sailor.infra.provider.interfaces;

public interface EnvironmentProvider {
}
