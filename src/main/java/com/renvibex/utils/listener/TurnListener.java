/*
 * Detects the device flipping between face up and face down from the accelerometer's z value and
 * calls a callback on each flip. The base constructor registers with the default accelerometer,
 * and unregister detaches from every accelerometer the system lists.
 */
package com.renvibex.utils.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class TurnListener implements SensorEventListener {

	/**
	 * Set just under the magnitude of gravity, about 9.81, so only a nearly flat device passes
	 * either limit.
	 */
	private static final int TURN_THRESHOLD_UP = 9;
	private static final int TURN_THRESHOLD_DOWN = -9;

	private OnTurnListener mTurnListener;
	private Context context;

	private SensorManager mgr = null;

	private double zAxis = 0;
	/**
	 * Each flag records that its limit was the last one reached. A callback fires only when the
	 * opposite flag is set, and both flags start false, so the first flat reading sends nothing.
	 */
	private boolean turnUp = false;
	private boolean turnDown = false;
	private boolean enabled = true;

	public interface OnTurnListener {
		void onTurnUp();
		void onTurnDown();
	}

	public TurnListener(Context context) {
		this.context = context;

		mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mgr.registerListener(this, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public TurnListener(Context context, OnTurnListener listener) {
		this(context);
		this.mTurnListener = listener;
	}

	public void disable() {
		enabled = false;
	}

	public void enable() {
		this.enabled = true;
	}
	
	public void unregister() {
		try {
			SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
			
			for(Sensor sensor : deviceSensors) {
				sensorManager.unregisterListener(this, sensor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && enabled) {
			zAxis = event.values[2];
			
			// For example, z of 9.8 sets turnUp, then z of -9.8 fires onTurnDown and clears
			// turnUp; readings between -9 and 9 change nothing.
			if (zAxis > TURN_THRESHOLD_UP) {
				turnUp = true;
				if (turnDown) {
					turnDown = false;
					mTurnListener.onTurnUp();
				}
			}
			if (zAxis < TURN_THRESHOLD_DOWN) {
				turnDown = true;
				if (turnUp) {
					turnUp = false;
					mTurnListener.onTurnDown();
				}
			}
		}
	}

	public void setOnTurnListener(OnTurnListener mTurnListener) {
		this.mTurnListener = mTurnListener;
	}

	public Context getContext() {
		return context;
	}
}
