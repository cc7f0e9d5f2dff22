package com.sankuai.sailor.ksi.runtime.bridge.basics;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for a Play Services Task that yields no result value; onComplete runs once the task has
 * finished.
 */
class AppStoreApi$1$1 implements OnCompleteListener<Void> {

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        throw null;
    }
}
