/*
 * Handles the result of listing preset resources and reports at most one entry as a PRESET
 * resource. An entry qualifies only if its name equals resourceName and its version equals one of
 * the wanted versions. The wanted versions are scanned in their own order, so the first one with a
 * match wins. The one-element reported array acts as a once-only flag shared with whoever else
 * holds it, and failures obey the same rule.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.ResourceListCallback;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 从预置包目录搜索指定name、版本的实现
 */
public final class PresetResourceListener implements ResourceListCallback {
    public final ResourceReadyCallback callback;

    /**
     * Wanted versions in priority order; each element is read as a String.
     */
    public final List versions;

    /**
     * Index 0 turns true at the first report and blocks every later report through this array.
     */
    public final boolean[] reported;

    public final String resourceName;

    public PresetResourceListener(ResourceReadyCallback callback, boolean[] reportedArgs, List versionsArgs, String nameArgs) {
        this.callback = callback;
        this.reported = reportedArgs;
        this.versions = versionsArgs;
        this.resourceName = nameArgs;
    }

    @Override
    public void onFail(Exception exception) {
        exception.getMessage();
        ResourceReadyCallback resourceReadyCallback = this.callback;
        boolean[] zArr = this.reported;
        if (!zArr[0]) {
            zArr[0] = true;
            resourceReadyCallback.onFailure(exception.getMessage());
        }
    }

    @Override
    public void onSuccess(@Nullable @org.jetbrains.annotations.Nullable List<DDResource> list) {
        Objects.toString(list);
        boolean[] zArr = this.reported;
        ResourceReadyCallback resourceReadyCallback = this.callback;
        // Take versions ["2.0", "1.0"] and a list holding both: 2.0 is checked first and reported,
        // and the 1.0 match is then blocked by the flag. A non-empty list with no matching entry
        // returns without any report.
        if (list != null && list.size() != 0) {
            for (String str : (List<String>) this.versions) {
                Iterator<DDResource> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    DDResource next = it.next();
                    // The non-empty version test means an empty wanted version never matches.
                    if (next != null && TextUtils.equals(this.resourceName, next.getName()) && TextUtils.equals(str, next.getVersion())
                            && !TextUtils.isEmpty(next.getVersion())) {
                        if (!zArr[0]) {
                            zArr[0] = true;
                            resourceReadyCallback.onReady(next.getLocalPath(), next.getVersion(), ResourceReadyCallback.RecceOfflineSource.PRESET);
                        }
                        // Ends the search for this version only; the outer loop still visits the
                        // remaining versions.
                        break;
                    }
                }
            }
            return;
        }
        // A null or empty list is a failure, subject to the same once-only flag.
        if (!zArr[0]) {
            zArr[0] = true;
            resourceReadyCallback.onFailure("fetchPresetFileFromDDD: 不存在预置包");
        }
    }
}
