/*
 * Receiver for the outcome of a bundle request, called through SuccessNotifier or FailureNotifier.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import androidx.annotation.NonNull;

public interface GundamCallback {
    void onSuccess(@NonNull GundamBundle bundle);
    void onFailure(@NonNull GundamBundle bundle);
}
