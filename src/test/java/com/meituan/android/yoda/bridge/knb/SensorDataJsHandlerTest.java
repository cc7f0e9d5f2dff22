/*
 * Drives the sensor-data JS handlers in Robolectric as a page would: start, accelerometer events
 * fed through the shadow sensor manager, stop, then fetch. Each handler is initialised with the
 * same activity host and a callback that appends to results. Start must fail while no
 * accelerometer is registered, and only readings sent between a successful start and stop may come
 * back.
 */
package com.meituan.android.yoda.bridge.knb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorDataJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    /**
     * The reply is read from the end of results right after exec(), so this relies on each handler
     * answering synchronously. On an empty list get(-1) throws.
     */
    private JSONObject call(BaseJsHandler handler) {
        handler.init(new JsBean("yoda", "{}", "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    private static void tilt(ShadowSensorManager sensors, Sensor sensor, float x) {
        // Sends one reading with the given x, y 0 and z 9.8, so readings can be told apart by
        // their x value.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, 0f, 9.8f}).build());
    }

    @Test
    public void theReadingsBetweenStartAndStopAreHandedToThePage() throws Exception {
        // No accelerometer has been added to the shadow sensor manager yet, so start reports fail.
        assertEquals("fail", call(new StartPickSensorDataJsHandler()).getString("status"));

        SensorManager manager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        assertEquals("success", call(new StartPickSensorDataJsHandler()).getString("status"));
        tilt(sensors, accelerometer, 1.5f);
        call(new StopPickSensorDataJsHandler());
        tilt(sensors, accelerometer, 9f);

        JSONArray readings = call(new GetSensorDataJsHandler()).getJSONArray("sensorData");
        assertEquals(1, readings.length());
        // Only the 1.5 reading, sent before stop, is kept, and the 9 sent afterwards is dropped.
        // Element 1 of the first reading carries the x value that was sent.
        assertEquals(1.5, readings.getJSONArray(0).getDouble(1), 0.0);
    }
}
