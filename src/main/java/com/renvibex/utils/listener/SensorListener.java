/*
 * Static helpers that attach or detach a listener on every proximity sensor the system lists,
 * registering at normal delay. Any exception is printed and swallowed, so callers get no error.
 */
package com.renvibex.utils.listener;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class SensorListener {
	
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

	/**
	 * Detaches from the same proximity sensor list that registerSensors used, so one call undoes
	 * registration for that listener.
	 */
	public static void unRegisterSensors(Activity activity, SensorEventListener listener) {
		try {
			SensorManager sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
			
			for(Sensor sensor : deviceSensors) {
				sensorManager.unregisterListener(listener, sensor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
