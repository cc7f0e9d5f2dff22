package com.sankuai.waimai.touchmatrix.views;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the app's dialogs that are on screen, so that a touch popup can tell whether another
 * dialog already shows. Pages report their modal dialogs, and alert dialogs theirs, as they show
 * and close. Dialogs are held weakly.
 */
public final class DialogTracker {
    private static final DialogTracker INSTANCE = new DialogTracker();

    private final List<WeakReference<DialogInterface>> mShowing = new ArrayList<>();

    private DialogTracker() {
    }

    public static DialogTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onDialogShow(DialogInterface dialog) {
        if (dialog == null || indexOf(dialog) >= 0) {
            return;
        }
        mShowing.add(new WeakReference<>(dialog));
    }

    public synchronized void onDialogDismiss(DialogInterface dialog) {
        int index = indexOf(dialog);
        if (index >= 0) {
            mShowing.remove(index);
        }
    }

    private int indexOf(DialogInterface dialog) {
        Iterator<WeakReference<DialogInterface>> it = mShowing.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        for (int i = 0; i < mShowing.size(); i++) {
            if (mShowing.get(i).get() == dialog) {
                return i;
            }
        }
        return -1;
    }
}
