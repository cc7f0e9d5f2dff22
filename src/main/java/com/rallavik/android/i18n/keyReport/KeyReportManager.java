/*
 * Collects per-namespace key-usage reports in memory, merging a new report into the stored one for
 * the same namespace instead of adding a second entry. One lazily created instance holds an
 * enabled flag and the pending list. In the code shown, the flag is only stored and read; it is
 * not checked before merging. A report is a nested map: namespaceId, plus keyCount, which maps
 * each key name to a map from log name to a list whose first element is an Integer count. The list
 * is locked for merging, reading and clearing, and clearReports empties it.
 */
package com.rallavik.android.i18n.keyReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyReportManager {
    public static KeyReportManager instance;

    public static synchronized KeyReportManager getInstance() {
        if (instance == null) {
            // A local variable is fully set up before it is published to the static field, so no
            // caller sees an instance with a null list.
            KeyReportManager instance = new KeyReportManager();


            instance.enabled = false;
            instance.pendingReports = new ArrayList<>(5);
            KeyReportManager.instance = instance;
        }

        return instance;
    }


    public boolean enabled;
    public ArrayList pendingReports;

    public final boolean isEnabled() {
        return this.enabled;
    }


    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Returns the same list object that merges and clears lock on, not a copy, so later merges
     * change what the caller holds.
     */
    public final ArrayList getReports() {
        synchronized (this.pendingReports) {
            return this.pendingReports;
        }
    }


    @SuppressWarnings("unchecked")
    public final void mergeKeyReport(Map<String, Object> report) {
        // The report has to be a HashMap or this cast throws; a missing namespaceId gives null.
        String namespaceId = (String) ((HashMap) report).get("namespaceId");
        synchronized (pendingReports) {
            for (Object obj : this.pendingReports) {
                Map r = (Map) obj;
                // Every stored report needs a non-null namespaceId, because equals is called on
                // it.
                if (r.get("namespaceId").equals(namespaceId)) {
                    Map keyCount1 = (Map) r.get("keyCount");
                    Map keyCount2 = (Map) report.get("keyCount");
                    for (Object keyName : keyCount2.keySet()) {
                        if (keyCount1.containsKey(keyName)) {
                            Map oneLog1 = (Map) keyCount1.get(keyName);
                            Map oneLog2 = (Map) keyCount2.get(keyName);
                            for (Object logName : oneLog2.keySet()) {
                                if (oneLog1.containsKey(logName)) {
                                    List count1 = (List) oneLog1.get(logName);
                                    List count2 = (List) oneLog2.get(logName);
                                    // Only the first element of each count list is summed; for
                                    // example, a stored [3] plus an incoming [2] becomes [5] in
                                    // place.
                                    int c = (Integer) count2.get(0);
                                    count1.set(0, (Integer) count1.get(0) + c);
                                } else {
                                    // A new log name gets a copy of its list, so later in-place
                                    // sums do not change the caller's list.
                                    oneLog1.put(logName, new ArrayList((Collection) oneLog2.get(logName)));
                                }
                            }
                        } else {
                            // A new key name gets a shallow copy of its log map, and the inner
                            // count lists are still the caller's objects.
                            keyCount1.put(keyName, new HashMap((Map) keyCount2.get(keyName)));
                        }
                    }

                    r.put("keyCount", keyCount1);
                    return;
                }
            }
            // When no stored report has this namespace, a shallow copy is added, and its nested
            // keyCount map is still shared with the caller.
            this.pendingReports.add(new HashMap(report));
        }
    }


    public final void clearReports() {
        synchronized (this.pendingReports) {
            if (this.pendingReports.size() > 0) {
                this.pendingReports.clear();
            }
        }
    }
}
