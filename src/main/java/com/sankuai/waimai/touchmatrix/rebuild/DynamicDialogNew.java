package com.sankuai.waimai.touchmatrix.rebuild;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sankuai.waimai.touchmatrix.dialog.DialogCallback;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

/**
 * The touch popup dialog: its content is built by a ContentViewFactory and shown once it has
 * rendered.
 */
public final class DynamicDialogNew {

    private DynamicDialogNew() {
    }

    /** Signalled by the content once its modules have loaded, whether or not they succeeded. */
    public interface ContentLoadCallback extends DialogCallback {
        void onContentLoaded();
    }

    /** Receives the content view a factory has built. */
    public interface ContentViewCallback {
        void onContentViewCreated(View view);
    }

    /** Receives the events of the dialog's content; content views hand it on to their modules. */
    public interface DialogEventListener {
    }

    /**
     * Controls one shown dialog: the dialog comes up when its content has rendered and goes away
     * when the content fails or asks to close.
     */
    public static class DialogControllerImpl {
        public static final int RENDER_PENDING = 0;
        public static final int RENDER_SUCCESS = 1;
        public static final int RENDER_FAILED = 2;

        private final Activity activity;
        private final Dialog dialog;
        private int renderState = RENDER_PENDING;

        public DialogControllerImpl(Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        public Activity getActivity() {
            return activity;
        }

        public void notifyRenderSuccess() {
            renderState = RENDER_SUCCESS;
            if (dialog != null && !dialog.isShowing() && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }

        public void notifyRenderFailed() {
            renderState = RENDER_FAILED;
            dismiss();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** The controller the fully dynamic content is built with; its views use the activity. */
    public static class DefaultController extends DynamicDialogController {

        public DefaultController(Activity activity, Dialog dialog) {
            super(activity, dialog);
        }

        public Context getContext() {
            return getActivity();
        }
    }
}
