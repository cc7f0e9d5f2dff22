/*
 * Feeds one-use reports, shaped by the helper below, into KeyReportManager's singleton. Merging
 * must keep one report per namespace and add up the counters of identical language and key pairs.
 * Because the manager is a singleton, reports are cleared before and after.
 */
package com.rallavik.android.i18n.keyReport;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyReportManagerTest {

    @Test
    public void usesOfOneNamespaceAddUpUnderTheirLanguageAndKey() {
        KeyReportManager manager = KeyReportManager.getInstance();
        // Clears anything that other tests left in the shared instance.
        manager.clearReports();

        manager.mergeKeyReport(use("ns1", "en", "title"));
        manager.mergeKeyReport(use("ns1", "en", "title"));
        manager.mergeKeyReport(use("ns1", "en", "button"));
        manager.mergeKeyReport(use("ns1", "ar", "title"));
        manager.mergeKeyReport(use("ns2", "en", "title"));

        // Five merges over two namespaces leave two reports.
        assertEquals(2, manager.getReports().size());
        // Index 0 is taken to be the ns1 report, so the test relies on reports keeping the order
        // of their first merge.
        Map keyCount = (Map) ((Map) manager.getReports().get(0)).get("keyCount");
        // Trace: two uses of en/title add up to [2, 0, 0]; the other slots stay 0 because each use
        // only sets the first.
        assertEquals(Arrays.asList(2, 0, 0), ((Map) keyCount.get("en")).get("title"));
        assertEquals(Arrays.asList(1, 0, 0), ((Map) keyCount.get("en")).get("button"));
        assertEquals(Arrays.asList(1, 0, 0), ((Map) keyCount.get("ar")).get("title"));
        manager.clearReports();
        assertEquals(0, manager.getReports().size());
    }

    /**
     * One use of a key, as I18nClient.translate reports it.
     */
    private static HashMap<String, Object> use(String namespace, String language, String key) {
        // Each key maps to a three-slot counter list with 1 in the first slot.
        HashMap<String, List> logs = new HashMap<>();
        logs.put(key, Arrays.asList(new Integer[]{1, 0, 0}));
        HashMap<String, Map<String, List>> keyCount = new HashMap<>();
        keyCount.put(language, logs);
        HashMap<String, Object> report = new HashMap<>();
        report.put("namespaceId", namespace);
        report.put("projectId", "p");
        report.put("keyCount", keyCount);
        return report;
    }
}
