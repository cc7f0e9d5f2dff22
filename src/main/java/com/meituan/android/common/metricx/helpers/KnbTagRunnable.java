/*
 * Runs one of two deferred actions, chosen by an int kind, on an untyped target and argument that
 * are cast when it runs. Kind 0 hands an Activity to UserActionsProvider.dispatchActivityEvent.
 * Any other kind treats the target as a RaptorLinker2 and the argument as a NativePoint. For
 * points whose container is "knb", it reports a "prism-knb-new" log tagged with the page's stored
 * context params and the point's extras. When the point carries rules, it also records a
 * PointGroup under the point's page URL in the linker's shared contextMap. Exceptions on that path
 * are passed to HttpDnsUtils2.reportLinkerError rather than rethrown.
 */
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;

import com.meituan.android.httpdns.HttpDnsUtils2;
import com.meituan.android.raptor.linker.ContextInfo;
import com.meituan.android.raptor.linker.NativePoint;
import com.meituan.android.raptor.linker.PointGroup;
import com.meituan.android.raptor.linker.RaptorLinker2;
import com.meituan.android.raptor.linker.RaptorLog;
import com.meituan.android.raptor.linker.RaptorUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KnbTagRunnable implements Runnable {
    /**
     * 0 selects the Activity event path; every other value selects the native point path.
     */
    public final int kind;
    /**
     * Its type must match what the kind expects; the casts on the default path sit before the try,
     * so a mismatch throws ClassCastException out of run.
     */
    public final Object target;
    public final Object arg;

    public KnbTagRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        final Object target = this.target;
        final Object arg = this.arg;
        switch (this.kind) {
            case 0:
                UserActionsProvider.dispatchActivityEvent((UserActionsProvider) target, (Activity) arg);
                return;
            default:
                NativePoint nativePoint = (NativePoint) arg;
                RaptorLinker2 raptorLinker2 = (RaptorLinker2) target;

                try {
                    final String pageUrl = nativePoint.getPageUrl();
                    // createMs is added to whichever map is chosen here, so it shows up both in
                    // the reported tags and in any PointGroup built below.
                    Map<String, Object> newExtra = nativePoint.getExtras() != null ? nativePoint.getExtras() : new HashMap<>();
                    newExtra.put("createMs", nativePoint.getCreateMs());
                    // only points from the knb container are reported
                    if (!nativePoint.getContainer().equals("knb")) {
                        return;
                    } else {
                        // The point name doubles as the reported log's name and as the key of its
                        // PointGroup.
                        String nodeUrl = nativePoint.getPointName();
                        HashMap<String, Object> newTagMap = new HashMap<>();
                        ConcurrentHashMap<String, ContextInfo> contextMap = raptorLinker2.contextMap;
                        // The page URL is the contextMap key; a page with no stored context
                        // contributes no context tags.
                        ContextInfo contextInfo = contextMap.get(pageUrl);
                        Map<String, Object> contextParams;
                        if (contextInfo == null) {
                            contextParams = new HashMap<>();
                        } else {
                            contextParams = contextInfo.toParams();
                        }

                        List<Map<String, Object>> tagMaps = Arrays.asList(contextParams, newExtra);
                        // newTagMap starts empty, so the reported tags come only from the context
                        // params and the point's extras.
                        Map<String, Object> tagsMap = RaptorUtils.mergeMaps(newTagMap, tagMaps);
                        // Each knb point is reported once, with a value of 1.
                        RaptorLinker2.reportLog(new RaptorLog("prism-knb-new", nodeUrl, 1L, tagsMap));
                        if (nativePoint.getRules() != null && !nativePoint.getRules().isEmpty()) {
                            // The lookup is repeated so that a page with no entry gets a new
                            // ContextInfo, which is stored below.
                            contextInfo = contextMap.get(pageUrl);
                            ContextInfo contextInfo1;
                            if (contextInfo == null) {
                                contextInfo1 = new ContextInfo();
                            } else {
                                contextInfo1 = contextInfo;
                            }

                            HashMap<String, PointGroup> newGroups = contextInfo1.getGroups();
                            if (newGroups == null) {
                                newGroups = new HashMap<>();
                            }

                            // A later point with the same name on the same page replaces the
                            // earlier group.
                            PointGroup newGroup = new PointGroup(nativePoint.getCreateMs(), nativePoint.getPointName(), newExtra, nativePoint.getRules());
                            newGroups.put(nativePoint.getPointName(), newGroup);
                            contextInfo1.setGroups(newGroups);
                            // Putting the entry back is what stores a newly created ContextInfo;
                            // for an existing one, the same object is put again.
                            contextMap.put(pageUrl, contextInfo1);
                        }

                        return;
                    }
                } catch (Exception ex) {
                    // Only the exception message is reported, and the point is not retried.
                    HttpDnsUtils2.reportLinkerError("add_native_global_tags_err", ex.getMessage());
                }

                return;
        }

    }
}
