/*
 * Runnable with two behaviors chosen by mode. Mode 0 hides the fragment's current loading
 * indicator and shows one with the uploading message, taken from the i18n provider when present or
 * from the string resource otherwise. Any other mode polls the queue a of an rx.internal.util.d
 * target.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.ViewTreeUtils;

/**
 * 显示上传中状态的Runnable
 *
 */
public final class StateUpdateRunnable implements Runnable {

    public final Object target;

    public final int mode;

    public StateUpdateRunnable(Object target,int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:{
                final FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) target;
                fragment.hideLoading();
                fragment.showLoading(fragment.i18nTextProvider == null ? ViewTreeUtils
                        .getString(R.string.yoda_face_verify_waiting_message) :
                        fragment.i18nTextProvider.getText("YODFaceUploading"));
                break;
            }
            default:{
                rx.internal.util.d pool = (rx.internal.util.d) target;
                // The size is read once before polling, so only the elements counted then are
                // removed; for example, a size of 3 gives 3 polls.
                int curMax = pool.a.size();
                if (curMax < 0) {
                    for (int i = 0, delta = 0 - curMax; i < delta; i++) {
                        pool.a.add(pool.b());
                    }
                } else if (curMax > 0) {
                    for (int i = 0, delta = curMax; i < delta; i++) {
                        pool.a.poll();
                    }
                }
                break;
            }
        }
    }
}
