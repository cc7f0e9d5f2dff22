/*
 * Builds the configuration page path for an activity, using a bundle name the activity reports
 * when it has one and otherwise the superclass path.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.ffp.FFPNonFullPage;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageDaltaVo;

public class DaltaVoPathHelper extends PagePathHelper {
    public DaltaVoPathHelper(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public boolean hasSpecialPagePath() {
        return true;
    }

    @Override
    public String getConfigPagePath() {
        if (activity instanceof IFFPPageDaltaVo) {
            String daltaVoBundleName = ((IFFPPageDaltaVo) activity).getDaltaVoBundleName();
            // Non-full pages return the bundle name even when it is empty; other pages join a
            // non-empty name to the class name with a slash, as in Name/bundle, and fall back to
            // the superclass when it is empty.
            if (activity instanceof FFPNonFullPage) {
                return daltaVoBundleName;
            }
            if (!TextUtils.isEmpty(daltaVoBundleName)) {
                return getActivityClassName() + '/' + daltaVoBundleName;
            }
        }
        return super.getConfigPagePath();
    }
}
