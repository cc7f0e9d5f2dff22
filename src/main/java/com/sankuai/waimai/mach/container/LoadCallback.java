/*
 * Receives the outcome of a bundle load: onSuccess gets the loaded MachBundle, onError gets the
 * LoadException.
 */
package com.sankuai.waimai.mach.container;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.load.LoadException;

public interface LoadCallback {
    void onSuccess(@NonNull MachBundle machBundle);

    void onError(@NonNull LoadException error);
}
