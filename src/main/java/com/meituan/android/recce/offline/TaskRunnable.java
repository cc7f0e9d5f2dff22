/*
 * Runs one of several unrelated actions chosen by taskType, casting payload and target differently
 * in each case. Type 0 delivers a failure message to a callback. Type 1 moves focus and the soft
 * keyboard from one text area to another. Type 2 swaps a prepared placeholder into a dynamic image
 * drawable. Any other value reports an exception to a predictor load callback. Both constructors
 * store their arguments as given, in the same fields.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.msi.api.component.input.InputComponent;
import com.meituan.msi.api.component.textaera.TextArea;
import com.sankuai.litho.drawable.DelegateDrawable;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.sankuai.sailor.shell.ShellUtils;
import com.sankuai.waimai.alita.core.mlmodel.predictor.task.PredictorLoadCallback;

import java.io.Serializable;

/**
 * 按任务类型分发的子任务
 */
public final class TaskRunnable implements Runnable {
    /**
     * Nothing is validated, so objects of the wrong type for the chosen case throw
     * ClassCastException only when run() executes.
     */
    public final int taskType;
    public final Object payload;
    public final Object target;

    public TaskRunnable(Drawable.Callback callback, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                Handler handler = ResourceReadyAggregator.mainHandler;
                ((ResourceReadyCallback) this.payload).onFailure((String) this.target);
                return;
            case 1:
                // Focus and the keyboard are released on the target before the payload takes focus
                // and the keyboard is shown for it.
                InputComponent input = (TextArea) this.target;
                input.clearFocus();
                input.hideSoftInput();
                View view = (TextArea) this.payload;
                view.requestFocus();
                ShellUtils.showSoftKeyboard(input.getActivityOrApplication(), view);
                return;
            case 2:
                DynamicLayoutController controller = ((DynamicImageDrawable) this.target).getController();
                // Acts only when a controller exists, the drawable is initialized, nothing is
                // displayed yet, and the payload is non-null; otherwise it does nothing.
                if (!(controller == null || !((DynamicImageDrawable) this.target).isInitialized() || ((DynamicImageDrawable) this.target).getCurrentDrawable() != null || this.payload == null)) {
                    DynamicImageDrawable dynamicImageDrawable = (DynamicImageDrawable) this.target;
                    Context context = controller.getContext();
                    Drawable placeholder = ((DynamicImageDrawable) this.target).placeholder;
                    int width = ((DynamicImageDrawable) this.target).getBounds().width();
                    int height = ((DynamicImageDrawable) this.target).getBounds().height();
                    // The placeholder is prepared at the drawable's current bounds size before it
                    // is swapped in.
                    DelegateDrawable.prepareDrawable(context, placeholder, width, height);
                    dynamicImageDrawable.placeholder = placeholder;
                    ((DynamicImageDrawable) this.target).swapDrawable(((DynamicImageDrawable) this.target).placeholder);
                    return;
                }
                return;
            // Covers every taskType other than 0, 1 and 2.
            default:
                ((PredictorLoadCallback) this.payload).notifyFailed((Exception) this.target);
                return;
        }
    }

    public TaskRunnable(Object payload, Serializable serializable, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = serializable;
    }
}
