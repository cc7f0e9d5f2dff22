package com.meituan.android.common.horn;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A returning user's start (the agreement stored): the application runs the launch tasks in its
 * onCreate before the baseline's own initialize, and the IM task registers its Horn config with
 * the device's type as a request parameter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReturningStartImHornParamsTest.AgreedEarlier.class)
public class ReturningStartImHornParamsTest {

    /** The app with the agreement stored by an earlier run, in a process of its own. */
    public static class AgreedEarlier extends SailorApplication {
        public AgreedEarlier() {
            // A new process: the baseline is set up again as the application attaches.
            BaselineState.initialized = false;
        }

        @Override
        public void onCreate() {
            PrivacyAgreementStore.setPrivacyAgreed(this);
            super.onCreate();
        }
    }

    @Test
    public void theImHornConfigIsAskedForWithTheDeviceType() {
        assertEquals(Build.MODEL, Horn.params.get("sailor_im_biz_conf").get("deviceType"));
    }
}
