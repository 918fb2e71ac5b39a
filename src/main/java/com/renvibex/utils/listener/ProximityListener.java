/*
 * Reports near and far changes from the device's proximity sensors to a callback. The constructor
 * registers the instance with every proximity sensor, and unregister detaches it through the
 * stored context. A reading counts as far when it equals the sensor's maximum range and as near
 * otherwise, and a flag limits the callback to changes.
 */
package com.renvibex.utils.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class ProximityListener implements SensorEventListener {

	public static final int NEAR = 1;
	public static final int FAR = 2;

	private Context context;
	private OnProximityChangeListener listener;
	/**
	 * Starts false, so a far reading before any near one sends nothing, and the first reading
	 * below the maximum sends NEAR.
	 */
	private boolean somethingWasNear = false;
	private boolean enabled = true;

	public ProximityListener(Context activity, OnProximityChangeListener listener) {
		this.context = activity;
		this.listener = listener;
		registerSensors(activity, this);
	}

	public void unregister() {
		unRegisterSensors(context, this);
	}

	/**
	 * Only stops callbacks; the sensors stay registered and the near flag keeps its value.
	 */
	public void disable() {
		enabled = false;
	}

	public void enable() {
		this.enabled = true;
	}

	public static void registerSensors(Context context, SensorEventListener listener) {
		try {
			SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
			
			for(Sensor sensor : deviceSensors) {
				sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void unRegisterSensors(Context context, SensorEventListener listener) {
		try {
			SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
			
			for(Sensor sensor : deviceSensors) {
				sensorManager.unregisterListener(listener, sensor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnProximityChangeListener {
		public void onProximityChanged(int proximityStatus);
	}

	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && enabled) {
			// The far test is exact equality; for example, with a maximum range of 5, a reading of
			// 5 is far and 0 is near.
			if ((event.values[0] == event.sensor.getMaximumRange())) {
				if (somethingWasNear) {
					somethingWasNear = false;
					listener.onProximityChanged(FAR);
				}
			} else if (!somethingWasNear) {
				listener.onProximityChanged(NEAR);
				somethingWasNear = true;
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
