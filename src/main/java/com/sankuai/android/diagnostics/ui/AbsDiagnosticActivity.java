package com.sankuai.android.diagnostics.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.BaseDiagnosticItem;
import com.sankuai.android.diagnostics.Diagnoser;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticListener;
import com.sankuai.android.diagnostics.DiagnosticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The diagnostics page: the checks that buildConfig names, one row each with its state, its
 * measured values and its score; the start button runs them. What the diagnoser's listener hears
 * is shown on the main thread.
 */
public abstract class AbsDiagnosticActivity extends Activity {

    public Diagnoser diagnoser;
    public final List<DiagnosticItemState> states = new ArrayList<>();
    public final List<DiagnosticItem> items = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public Button startButton;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract Diagnoser.Builder buildConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiagnosticsManager.getInstance().init(this);
        diagnoser = buildConfig().setContext(getApplicationContext()).setListener(listener).build(false);
        for (DiagnosticItem item : diagnoser.getItems()) {
            items.add(item);
            states.add(new DiagnosticItemState(item));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        startButton = new Button(this);
        startButton.setText("开始诊断");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(false);
                diagnoser.start("");
            }
        });
        root.addView(startButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
        refresh();
    }

    @Override
    public void onDestroy() {
        diagnoser.cancel();
        super.onDestroy();
    }

    /** Shows each check: its title, state, last message, measured values and, once done, its score. */
    public final void refresh() {
        adapter.clear();
        for (int i = 0; i < items.size(); i++) {
            DiagnosticItem item = items.get(i);
            DiagnosticItemState state = states.get(i);
            StringBuilder text = new StringBuilder(item instanceof AbsDiagnosticModule
                    ? ((AbsDiagnosticModule) item).getTitle() : item.name());
            text.append(state.getState() == DiagnosticItemState.STATE_DONE ? "  " + state.getResult()
                    : state.getState() == DiagnosticItemState.STATE_RUNNING ? "  ..." : "");
            for (Map.Entry<String, String> detail : state.getDetails().entrySet()) {
                text.append('\n').append(detail.getKey()).append(": ").append(detail.getValue());
            }
            adapter.add(text.toString());
        }
    }

    private void update(final DiagnosticItem item, final int newState, final String message, final String detail,
            final Short result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int i = items.indexOf(item);
                if (i >= 0) {
                    states.get(i).setStateMessage(newState, message, detail);
                    if (result != null) {
                        states.get(i).setResultCode(result);
                    }
                }
                refresh();
            }
        });
    }

    public final DiagnosticListener listener = new DiagnosticListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onItemStart(DiagnosticItem item) {
            update(item, DiagnosticItemState.STATE_RUNNING, null, null, null);
        }

        @Override
        public void onItemProgress(BaseDiagnosticItem item, String message) {
            update(item, DiagnosticItemState.STATE_RUNNING, message, null, null);
        }

        @Override
        public void onItemUpdate(DiagnosticItem item, String message, String detail) {
            update(item, DiagnosticItemState.STATE_RUNNING, message, detail, null);
        }

        @Override
        public void onItemFinish(DiagnosticItem item, short resultCode) {
            update(item, DiagnosticItemState.STATE_DONE, null, null, resultCode);
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startButton.setEnabled(true);
                }
            });
        }
    };
}
