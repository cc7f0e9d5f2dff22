package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.task.PaySetUp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** A pay page asks for the native params and gets the device's time-zone offset and uuid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GetNativeParamsTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    private final TimeZone zoneBefore = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zoneBefore);
    }

    @Test
    public void aPayPageGetsTheDeviceTimeZoneOffsetInMinutesAndItsUuid() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = JsHandlerFactory.create("icpay.getNativeParams");
        handler.init(new JsBean("icpay.getNativeParams", "{}", "1"), new ActivityJsHost(page), results::add);
        handler.exec();
        shadowOf(Looper.getMainLooper()).idle();

        // UTC+8, with the sign turned, as the app's pay provider gives it
        assertEquals("-480", results.get(0).getJSONObject("callback_data").getString("time_zone_offset"));
        String uuid = BaselineState.getEnvironment().getUuid();
        assertFalse(TextUtils.isEmpty(uuid));
        assertEquals(uuid, results.get(0).getJSONObject("callback_data").getString("device_uuid"));
    }
}
