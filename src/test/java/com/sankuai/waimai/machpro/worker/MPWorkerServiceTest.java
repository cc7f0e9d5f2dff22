package com.sankuai.waimai.machpro.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPWorkerServiceTest {

    @Test
    public void workerLoadsItsPresetOrHearsThatNoneStands() throws Exception {
        MPGlobalConfig.getInstance().initPresetBundle("mach_pro_worker@3.2.0");
        assertEquals("3.2.0", load("mach_pro_worker"));
        assertEquals("17806", load("mach_pro_no_worker"));
    }

    private static String load(String bundleName) throws InterruptedException {
        final String[] answer = new String[1];
        new MPWorkerService(bundleName).asyncLoadBundle(5000, new MPWorkerService.WorkerBundleCallback() {
            @Override
            public void onSuccess(@NonNull MPBundle bundle) {
                answer[0] = bundle.getBundleVersion();
            }

            @Override
            public void onFailure(@NonNull CacheException exception) {
                answer[0] = String.valueOf(exception.getErrorType());
            }
        });
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
