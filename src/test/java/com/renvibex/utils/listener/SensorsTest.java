/*
 * Feeds hand-made readings to the library's sensor and gesture listeners. Before each test, an
 * accelerometer and a proximity sensor with a maximum range of 5 are added to the shadow
 * SensorManager. Each listener registers with that manager when it is built, and send() builds an
 * event and hands it to every registered listener, so readings arrive in the order the test writes
 * them. Swipes go straight to onFling, with start and end points and velocities.
 */
package com.renvibex.utils.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

    private Context context;
    private SensorManager sensors;
    private Sensor accelerometer;
    private Sensor proximity;
    private final List<String> got = new ArrayList<String>();

    @Before
    public void addSensors() {
        context = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With this range of 5, the test expects a reading of 5 to count as far and readings of 0
        // or 1 as near.
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(proximity);
    }

    private void send(Sensor sensor, float... values) {
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, values).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    @Test
    public void shakeReportsFastAndSlowShakesWithTheirDirections() {
        ShakeListener shake = new ShakeListener(context, 25, 5, new ShakeListener.OnShakeListener() {
            public void onFastShake(int direction) {
                got.add("fast " + direction);
            }

            public void onSlowShake(int direction) {
                got.add("slow " + direction);
            }
        });
        // Plain gravity on z gives no callback.
        send(accelerometer, 0, 0, 9.8f);
        assertTrue(got.isEmpty());
        // Together, these three readings must produce exactly the five callbacks below, in that
        // order.
        send(accelerometer, 0, 40, 9.8f);
        send(accelerometer, -35, 40, 9.8f);
        send(accelerometer, -20, 50, 19.8f);
        assertEquals(List.of("fast " + ShakeListener.DIRECTION_UP, "fast " + ShakeListener.DIRECTION_RIGHT,
                "slow " + ShakeListener.DIRECTION_UP, "slow " + ShakeListener.DIRECTION_LEFT, "slow " + ShakeListener.DIRECTION_HIGH), got);

        got.clear();
        // While the listener is disabled even a large reading gives nothing; enabling it and then
        // unregistering removes it from the manager.
        shake.disable();
        send(accelerometer, 40, 90, 50);
        assertTrue(got.isEmpty());
        shake.enable();
        shake.unregister();
        assertFalse(shadowOf(sensors).hasListener(shake));
    }

    @Test
    public void turnReportsASideOnlyAfterTheOtherSide() {
        new TurnListener(context, new TurnListener.OnTurnListener() {
            public void onTurnUp() {
                got.add("up");
            }

            public void onTurnDown() {
                got.add("down");
            }
        });
        // Two face-up readings in a row report nothing, because a side counts only after the
        // opposite side was seen.
        send(accelerometer, 0, 0, 9.5f);
        send(accelerometer, 0, 0, 9.7f);
        assertTrue(got.isEmpty());
        send(accelerometer, 0, 0, -9.5f);
        // The second face-down reading does not repeat "down", and the return to 9.5 gives a
        // single "up".
        send(accelerometer, 0, 0, -9.6f);
        send(accelerometer, 0, 0, 9.5f);
        assertEquals(List.of("down", "up"), got);
    }

    @Test
    public void proximityReportsNearAndFarOnceEachAndSensorListenerRegisters() {
        ProximityListener.OnProximityChangeListener listener = new ProximityListener.OnProximityChangeListener() {
            public void onProximityChanged(int status) {
                got.add(status == ProximityListener.NEAR ? "near" : "far");
            }
        };
        ProximityListener near = new ProximityListener(context, listener);
        // The first far reading reports nothing; the changes to 0 and back to 5 report once each,
        // and repeats of the same state stay silent.
        send(proximity, 5);
        send(proximity, 0);
        send(proximity, 1);
        send(proximity, 5);
        send(proximity, 5);
        assertEquals(List.of("near", "far"), got);
        near.unregister();
        assertFalse(shadowOf(sensors).hasListener(near));

        SensorEventListener plain = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event) {
            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // registerSensors registers the plain listener at least for the proximity sensor.
        SensorListener.registerSensors(context, plain);
        assertTrue(shadowOf(sensors).hasListener(plain, proximity));
    }

    static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void swipeReportsFourDirectionsWithinItsLimits() {
        SwipeListener swipe = new SwipeListener(context, new SwipeListener.OnSwipeListener() {
            public void onSwipe(int direction) {
                got.add(String.valueOf(direction));
            }
        });
        // Moves of 150 pixels at velocity 500 count, and a 40-pixel sideways drift is tolerated.
        // Direction follows the change in position, not the sign of the velocity: the up swipe has
        // velocity 500 and the down one -500.
        swipe.onFling(at(300, 300), at(150, 340), 500, 0);
        swipe.onFling(at(150, 300), at(300, 300), 500, 0);
        swipe.onFling(at(300, 300), at(300, 150), 0, 500);
        swipe.onFling(at(300, 150), at(300, 300), 0, -500);
        assertEquals(List.of("" + SwipeListener.SWIPE_LEFT, "" + SwipeListener.SWIPE_RIGHT, "" + SwipeListener.SWIPE_UP, "" + SwipeListener.SWIPE_DOWN), got);

        got.clear();
        // Each of these is rejected: a 50-pixel move, a velocity of 100, and a 300-pixel sideways
        // drift.
        swipe.onFling(at(300, 300), at(250, 300), 500, 0);
        swipe.onFling(at(300, 300), at(150, 300), 100, 0);
        swipe.onFling(at(300, 300), at(150, 600), 500, 0);
        assertTrue(got.isEmpty());
        // A diagonal that passes on both axes reports both directions, horizontal first.
        swipe.onFling(at(300, 300), at(150, 150), 500, 500);
        assertEquals(List.of("" + SwipeListener.SWIPE_LEFT, "" + SwipeListener.SWIPE_UP), got);
        got.clear();
        // disable stops every report until enabled again.
        swipe.disable();
        swipe.onFling(at(300, 300), at(150, 300), 500, 0);
        assertTrue(got.isEmpty());
    }
}
