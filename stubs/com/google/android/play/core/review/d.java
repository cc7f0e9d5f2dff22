// Stands in for Play Core's review manager, under the short name the minified callers use. The
// review flow runs in the Play Store app, which this host does not have: launching one completes
// at once without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class d implements ReviewManager {
    d() {
    }

    public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
