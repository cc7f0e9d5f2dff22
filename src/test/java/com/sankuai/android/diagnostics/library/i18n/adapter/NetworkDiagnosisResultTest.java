package com.sankuai.android.diagnostics.library.i18n.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.sankuai.android.diagnostics.Diagnoser;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;
import com.sankuai.android.diagnostics.library.i18n.presenter.DiagnoseItemProvider;
import com.sankuai.android.diagnostics.net.NetworkDiagnosticItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDiagnosisResultTest {

    @Test
    public void networkRunWithoutAddressesReportsFailedLookupAndRequest() throws Exception {
        ArrayList<DiagnosticItem> items = new ArrayList<>();
        items.add(new NetworkDiagnosticItem());
        DiagnoseResultAdapter adapter = new DiagnoseResultAdapter();
        final List<DiagnoseResultModel> results = new ArrayList<>();
        adapter.setCallback(new DiagnoseCallback() {
            @Override
            public void onError(int code) {
            }

            @Override
            public void onResult(DiagnoseResultModel model) {
                results.add(model);
            }
        });
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Diagnoser diagnoser = new Diagnoser.Builder()
                .setContext(RuntimeEnvironment.getApplication())
                .setExecutor(executor)
                .setItemProvider(new DiagnoseItemProvider(items))
                .setListener(adapter)
                .build(false);
        adapter.loadItems(diagnoser);

        diagnoser.start("");
        executor.shutdown();
        executor.awaitTermination(20, TimeUnit.SECONDS);

        assertEquals(1, results.size());
        Map<String, Integer> codes = new HashMap<>();
        for (DiagnoseResultModel.DiagnoseDetailResult detail : results.get(0).details) {
            codes.put(detail.name, detail.code);
        }
        assertNotNull(codes.get("status"));
        assertEquals(Integer.valueOf(-1), codes.get("dns"));
        assertEquals(Integer.valueOf(-1), codes.get("request"));
    }
}
