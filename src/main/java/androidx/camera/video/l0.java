/*
 * A Runnable with three stored objects. Selector 0 passes them, in the order b_3, c, d_3, to
 * VideoCapture.e. Any other value fills a KnbErrorPage's empty view from an error and button text,
 * then shows the page. run copies the fields into locals in a different order from their
 * declaration, so obj is d_3, obj2 is b_3 and obj3 is c.
 */
package androidx.camera.video;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;

import com.meituan.android.knb.KnbDrawable;
import com.meituan.android.knb.KnbString;
import com.meituan.android.knb.common.I18nUtils2;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.viewManager.KnbEmptyPage;
import com.meituan.android.knb.viewManager.KnbErrorPage;

import java.util.concurrent.atomic.AtomicBoolean;

public final class l0 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b_3;
    public final Object c;
    public final Object d_3;

    public l0(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b_3 = obj;
        this.c = obj2;
        this.d_3 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.d_3;
        Object obj2 = this.b_3;
        Object obj3 = this.c;
        switch (i) {
            case 0:
                VideoCapture.e((AtomicBoolean) obj2, (SessionConfig.Builder) obj3, (CameraCaptureCallback) obj);
                return;
            default:
                KnbErrorPage knbErrorPage = (KnbErrorPage) obj2;
                // Without an empty view nothing is set and the page's visibility is not changed.
                if (knbErrorPage.emptyView != null) {
                    knbErrorPage.emptyView.setMainMessage(I18nUtils2.getI18nText(knbErrorPage.getContext(), KnbString.knb_error_title, "knb_error_title"));
                    // The sub-message comes from the KnbError in c; the button text below comes
                    // from d_3.
                    knbErrorPage.emptyView.setSubMessage(I18nUtils2.getErrorMessage(knbErrorPage.getContext(), (KnbError) obj3));
                    KnbEmptyPage knbEmptyPage = knbErrorPage.emptyView;
                    // These error kinds show the no-network image; all others the security one.
                    switch (((KnbError) obj3).ordinal()) {
                        case 2:
                        case 5:
                        case 7:
                            // The local i is reused to hold a drawable id; the outer switch has
                            // already consumed the selector.
                            i = KnbDrawable.knb_error_img_no_network;
                            break;
                        default:
                            i = KnbDrawable.knb_error_img_security;
                            break;
                    }
                    knbEmptyPage.setImage(i);
                    knbErrorPage.emptyView.setButtonText((String) obj);
                    // 0 is View.VISIBLE; the page is shown only after every part of the empty view
                    // is set.
                    knbErrorPage.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
