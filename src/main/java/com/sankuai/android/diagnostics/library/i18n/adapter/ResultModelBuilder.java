/*
 * Turns the first DiagnosticItemState in a list into a DiagnoseResultModel, choosing how to parse
 * it by the finished item's type. Network items map fixed named details to integers. Request items
 * and image-loading items walk numbered detail entries and parse a status and a number out of each
 * value. Null comes back for any other item type, a null list or first state, or a state with no
 * details.
 */
package com.sankuai.android.diagnostics.library.i18n.adapter;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.d3;

import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.library.PicassoDiagnosticModule;
import com.sankuai.android.diagnostics.library.RequestDiagnosticItem;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;
import com.sankuai.android.diagnostics.net.NetworkDiagnosticItem;
import com.sankuai.android.diagnostics.ui.DiagnosticItemState;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ResultModelBuilder {
    /**
     * A missing key is skipped. A present value must be a decimal integer, because
     * Integer.parseInt throws NumberFormatException otherwise. For example, value "3" under key
     * dns adds the detail (dns, 3).
     */
    public static void addDetailIfPresent(String key, ArrayList<DiagnoseResultModel.DiagnoseDetailResult> details, LinkedHashMap<String, String> entries) {
        String value = entries.get(key);
        if (value == null) {
            return;
        }
        details.add(new DiagnoseResultModel.DiagnoseDetailResult(key, Integer.parseInt(value)));
    }

    @Nullable
    public static DiagnoseResultModel buildModel(ArrayList<DiagnosticItemState> states, DiagnosticItem item) {
        if (item instanceof NetworkDiagnosticItem) {
            // Only the first state is used. An empty list makes get(0) throw
            // IndexOutOfBoundsException rather than return null.
            if (states == null || states.get(0) == null) {
                return null;
            }
            ArrayList<DiagnoseResultModel.DiagnoseDetailResult> details = new ArrayList<>();
            DiagnosticItemState state = states.get(0);
            LinkedHashMap<String, String> entries = state.getDetails();
            if (entries != null) {
                // Details are added in this fixed order whatever the map's own order, so the
                // entries {ping=5, status=0} give status first, then ping.
                addDetailIfPresent("status", details, entries);
                addDetailIfPresent("ip", details, entries);
                addDetailIfPresent("dns", details, entries);
                addDetailIfPresent("traceroute", details, entries);
                addDetailIfPresent("request", details, entries);
                addDetailIfPresent("ping", details, entries);
                return new DiagnoseResultModel(state.getResult(), details);
            }
            return null;
        } else if (item instanceof RequestDiagnosticItem) {
            if (states == null || states.get(0) == null) {
                return null;
            }
            ArrayList<DiagnoseResultModel.DiagnoseDetailResult> details = new ArrayList<>();
            DiagnosticItemState state = states.get(0);
            LinkedHashMap<String, String> entries = state.getDetails();
            if (entries != null) {
                // entries are keyed "1", "2", ... in order
                for (int i = 1; i < entries.size() + 1; i++) {
                    // The loop probes indexes 1 through the map size, so with three entries it
                    // looks up the keys for 1, 2 and 3. An entry stored under any other key is
                    // never read.
                    String key = d3.d(i, "");
                    String value = entries.get(key);
                    if (value != null) {
                        // A value containing the first marker gives status 0 and a long parsed
                        // from the rest. One containing the second marker gives status 1 and an
                        // int. For example, the first marker followed by 120 yields (key, -1, 0,
                        // 120). Other values are skipped, and any leftover non-digit text makes
                        // the parse throw NumberFormatException.
                        if (value.contains("成功 ")) {
                            String number = value.replace("成功 ", "");
                            details.add(new DiagnoseResultModel.DiagnoseDetailResult(key, -1, 0, Long.parseLong(number)));
                        } else if (value.contains("失败 ")) {
                            String number = value.replace("失败 ", "");
                            details.add(new DiagnoseResultModel.DiagnoseDetailResult(key, -1, 1, Integer.parseInt(number)));
                        }
                    }
                }
                return new DiagnoseResultModel(state.getResult(), details);
            }
            return null;
        } else if (!(item instanceof PicassoDiagnosticModule)) {
            return null;
        } else {
            if (states == null || states.get(0) == null) {
                return null;
            }
            ArrayList<DiagnoseResultModel.DiagnoseDetailResult> details = new ArrayList<>();
            DiagnosticItemState state = states.get(0);
            LinkedHashMap<String, String> entries = state.getDetails();
            if (entries != null) {
                for (int i2 = 1; i2 < entries.size() + 1; i2++) {
                    String key = d3.d(i2, "");
                    String value = entries.get(key);
                    if (value != null) {
                        if (value.contains("成功 ")) {
                            String number = value.replace("成功 ", "");
                            details.add(new DiagnoseResultModel.DiagnoseDetailResult(key, -1, 0, Long.parseLong(number)));
                        } else if (value.contains("失败 ")) {
                            String number = value.replace("失败 ", "");
                            details.add(new DiagnoseResultModel.DiagnoseDetailResult(key, -1, 1, Integer.parseInt(number)));
                        } else if (value.contains("取消 ")) {
                            details.add(new DiagnoseResultModel.DiagnoseDetailResult(key, -1, 2, -1L));
                        }
                    }
                }
                return new DiagnoseResultModel(state.getResult(), details);
            }
            return null;
        }
    }
}
