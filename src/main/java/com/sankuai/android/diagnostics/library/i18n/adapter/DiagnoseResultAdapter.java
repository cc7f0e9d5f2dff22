/*
 * Bridges one presenter's diagnoser events to a DiagnoseCallback. loadItems copies the diagnoser's
 * items into a list of DiagnosticItemState. Each listener event finds the item's state by name and
 * updates it by index through updateItem. onItemFinish then builds a DiagnoseResultModel from that
 * list and forwards it, or an error, to the current callback. The callback can be replaced between
 * runs and can be null, in which case outcomes are dropped.
 */
package com.sankuai.android.diagnostics.library.i18n.adapter;

import android.util.Pair;

import com.sankuai.android.diagnostics.BaseDiagnosticItem;
import com.sankuai.android.diagnostics.Diagnoser;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticListener;
import com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;
import com.sankuai.android.diagnostics.ui.DiagnosticItemState;

import java.util.ArrayList;

public final class DiagnoseResultAdapter implements DiagnoseCallback, DiagnosticListener {
    /**
     * Set by DiagnoseScheduler before each run, and null until the first run.
     */
    public DiagnoseCallback callback;
    /**
     * Filled by loadItems in the diagnoser's item order; the indexes that findItem returns point
     * into this list.
     */
    public final ArrayList<DiagnosticItemState> items = new ArrayList<>();

    /**
     * Appends rather than replaces, so a second call duplicates every entry, and findItem keeps
     * matching the first copy.
     */
    public final void loadItems(Diagnoser diagnoser) {
        for (DiagnosticItem item : (ArrayList<DiagnosticItem>) diagnoser.getItems()) {
            this.items.add(new DiagnosticItemState(item));
        }
    }

    public final void setCallback(DiagnoseCallback diagnoseCallback) {
        this.callback = diagnoseCallback;
    }

    /**
     * Linear search by name. It returns the first matching index paired with its state, or null
     * when no state has that name.
     */
    public final Pair<Integer, DiagnosticItemState> findItem(DiagnosticItem item) {
        int i2 = 0;
        while (true) {
            ArrayList<DiagnosticItemState> arrayList = this.items;
            if (i2 >= arrayList.size()) {
                return null;
            }
            DiagnosticItemState state = arrayList.get(i2);
            if (state.getName().equals(item.name())) {
                return Pair.create(Integer.valueOf(i2), state);
            }
            i2++;
        }
    }

    // kind: 0 item started, 1 progress message, 2 update messages, 3 item finished
    public final void updateItem(int i, int i2, int i3, String message, String detail, short s) {
        // A bad index throws IndexOutOfBoundsException, and callers pass only indexes found by
        // findItem. For example, onItemUpdate passes kind 2 with state 2, which stores both
        // message and detail; a kind outside 0 to 3 leaves the state untouched.
        DiagnosticItemState state = this.items.get(i2);
        if (i == 0) {
            state.setState(i3);
        } else if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    state.setResultCode(s);
                    state.setState(i3);
                    return;
                }
                return;
            }
            state.setStateMessage(i3, message, detail);
        } else {
            state.setStateMessage(i3, message, null);
        }
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemProgress(BaseDiagnosticItem item, String message) {
        Pair<Integer, DiagnosticItemState> found = findItem(item);
        if (found == null) {
            return;
        }
        updateItem(1, found.first.intValue(), 1, message, null, (short) 0);
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemUpdate(DiagnosticItem item, String message, String detail) {
        Pair<Integer, DiagnosticItemState> found = findItem(item);
        if (found == null) {
            return;
        }
        updateItem(2, found.first.intValue(), 2, message, detail, (short) 0);
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemFinish(DiagnosticItem item, short s) {
        // An unmatched item reports error 2 and still goes on to build a model, so one finish can
        // produce both onError and onResult.
        Pair<Integer, DiagnosticItemState> found = findItem(item);
        if (found == null) {
            onError(2);
        } else {
            updateItem(3, found.first.intValue(), 2, null, null, s);
        }
        // The model is built from the whole list and the finished item's type, not from the found
        // state alone. A null model means the type is not handled, or the state's details are
        // missing.
        DiagnoseResultModel buildModel = ResultModelBuilder.buildModel(this.items, item);
        if (buildModel == null) {
            onError(2);
        } else {
            onResult(buildModel);
        }
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemStart(DiagnosticItem item) {
        Pair<Integer, DiagnosticItemState> found = findItem(item);
        if (found == null) {
            return;
        }
        updateItem(0, found.first.intValue(), 1, null, null, (short) 0);
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onStart() {
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onFinish() {
    }

    @Override // com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback
    public final void onError(int i) {
        // The field is copied to a local, so the null check and the call use the same reference.
        DiagnoseCallback diagnoseCallback = this.callback;
        if (diagnoseCallback != null) {
            diagnoseCallback.onError(i);
        }
    }

    @Override // com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback
    public final void onResult(DiagnoseResultModel diagnoseResultModel) {
        DiagnoseCallback diagnoseCallback = this.callback;
        if (diagnoseCallback != null) {
            diagnoseCallback.onResult(diagnoseResultModel);
        }
    }
}
