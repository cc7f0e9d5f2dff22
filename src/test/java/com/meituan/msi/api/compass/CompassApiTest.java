/*
 * Checks that the compass needs both an accelerometer and a magnetometer, derives a heading from
 * the two, and stops sending once it is stopped. Sensors are added to the shadow sensor manager,
 * and readings are pushed to the registered listeners. Headings come back as events on the page's
 * channel after the main looper has run.
 */
package com.meituan.msi.api.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompassApiTest {

    @Test
    public void aPhoneLyingFlatWithNorthToItsRightFacesWest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        ContainerContext page = MsiCall.container(null, activity, calls.eventChannel());
        CompassApi compass = new CompassApi();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        compass.startCompass(calls.from(page));
        // Only an accelerometer exists so far, so starting must fail.
        assertTrue(calls.failed);

        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(magnetic);
        compass.startCompass(calls.from(page));
        // Gravity along +z alone means the phone is lying flat with its screen up.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
        // The field's horizontal part points along +x, so north is to the right and the top of the
        // phone (+y) points west, which is a heading of 270.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {20f, 0f, -40f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        JsonObject event = JsonParser.parseString(calls.events.get(0)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(270.0, event.get("direction").getAsDouble(), 0.5);
        assertEquals("unknow{value:0}", event.get("accuracy").getAsString());

        compass.stopCompass(calls.from(page));
        // The looper runs twice as long after stopping, yet the count must stay at one event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, calls.events.size());
    }
}
