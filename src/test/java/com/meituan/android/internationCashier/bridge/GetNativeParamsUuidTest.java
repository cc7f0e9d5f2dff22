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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A pay page asks for the native params and gets the device's uuid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GetNativeParamsUuidTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void aPayPageGetsTheDeviceUuid() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        BaseJsHandler handler = JsHandlerFactory.create("icpay.getNativeParams");
        handler.init(new JsBean("icpay.getNativeParams", "{}", "1"), new ActivityJsHost(page), results::add);
        handler.exec();
        shadowOf(Looper.getMainLooper()).idle();

        String uuid = BaselineState.getEnvironment().getUuid();
        assertFalse(TextUtils.isEmpty(uuid));
        assertEquals(uuid, results.get(0).getJSONObject("callback_data").getString("device_uuid"));
    }
}
