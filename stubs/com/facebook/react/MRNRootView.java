// Stands in for React Native's root view as its mobile container (MRN) names it.
package com.facebook.react;

import android.content.Context;

public class MRNRootView extends ReactRootView {
    public MRNRootView(Context context) {
        super(context);
    }
}
