package com.sankuai.android.diagnostics;

/**
 * A diagnosis item with a fixed name that reports its progress to a listener.
 */
public abstract class BaseDiagnosticItem implements DiagnosticItem {

    private final String name;
    protected DiagnosticListener listener;

    protected BaseDiagnosticItem(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }

    public void setListener(DiagnosticListener listener) {
        this.listener = listener;
    }

    protected void progress(String message) {
        if (listener != null) {
            listener.onItemProgress(this, message);
        }
    }
}
