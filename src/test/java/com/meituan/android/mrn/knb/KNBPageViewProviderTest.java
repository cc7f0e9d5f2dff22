package com.meituan.android.mrn.knb;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.meituan.android.mrn.component.pageview.IMRNPageViewProvider;
import com.sankuai.meituan.android.knb.KNBWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBPageViewProviderTest {

    @Test
    public void webUrlGetsKnbPageWithLifecycleCompatUnlessTurnedOff() {
        IMRNPageViewProvider provider = new KNBPageViewProvider();
        assertSame(LifecycleCompatKNBWebFragment.class,
                provider.createFragment("https://h5.example/page?id=1").getClass());
        // A URL without the flag, like the one above, keeps the lifecycle compat fragment.
        assertSame(KNBWebFragment.class,
                provider.createFragment("https://h5.example/page?enableLifecycleCompat=0").getClass());
        assertNull(provider.createFragment("app://mrn?mrn_biz=a&mrn_component=b"));
    }
}
