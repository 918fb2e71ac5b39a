/*
 * Turns accelerometer readings into fast and slow shake callbacks by axis and direction. The base
 * constructor registers with the default accelerometer, and the other constructors chain through
 * it to set the callback and levels. Each event is compared with the previous one: the summed
 * change must pass a force threshold, and then each axis's own change is tested against the fast
 * level, or against the slow level when slow shakes are active.
 */
package com.renvibex.utils.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class ShakeListener implements SensorEventListener {

	public static final int DIRECTION_UP = 201;
	public static final int DIRECTION_DOWN = 202;
	public static final int DIRECTION_LEFT = 203;
	public static final int DIRECTION_RIGHT = 204;
	public static final int DIRECTION_HIGH = 205;
	public static final int DIRECTION_BACK = 206;

	/**
	 * Compared with ten times the absolute summed change of all three axes, so the summed change
	 * must exceed 30.
	 */
	private static final int FORCE_THRESHOLD = 300;
	public int fastShakeLevel = 25;
	public int slowShakeLevel = 5;
	public boolean slowShakeIsActive = true;

	private OnShakeListener mShakeListener;
	private Context context;

	private SensorManager mgr = null;

	/**
	 * The first event copies the initial zero readings into these fields, so the first comparison
	 * is made against zero.
	 */
	private double xAxisLast = -1;
	private double yAxisLast = -1;
	private double zAxisLast = -1;

	private double xAxis = 0;
	private double yAxis = 0;
	private double zAxis = 0;

	private boolean enabled = true;

	public interface OnShakeListener {
		void onFastShake(int direction);

		void onSlowShake(int direction);
	}

	public ShakeListener(Context context) {
		this.context = context;

		mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mgr.registerListener(this, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public ShakeListener(Context context, OnShakeListener mShakeListener) {
		this(context);
		this.mShakeListener = mShakeListener;
		// Slow shakes stay off unless a slow level is given, either by the four-argument
		// constructor or by setSlowShakeLevel.
		slowShakeIsActive = false;
	}

	public ShakeListener(Context context, int fastShakeLevel, OnShakeListener listener) {
		this(context, listener);
		this.fastShakeLevel = fastShakeLevel;
		slowShakeIsActive = false;
	}

	public ShakeListener(Context context, int fastShakeLevel, int slowShakeLevel, OnShakeListener listener) {
		this(context, listener);
		this.fastShakeLevel = fastShakeLevel;
		this.slowShakeLevel = slowShakeLevel;
		slowShakeIsActive = true;
	}

	public void disable() {
		enabled = false;
	}

	public void enable() {
		enabled = true;
	}

	/**
	 * Detaches from every accelerometer the system lists, which includes the default one the
	 * constructor registered with.
	 */
	public void unregister() {
		try {
			SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

			for (Sensor sensor : deviceSensors) {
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
			xAxisLast = xAxis;
			yAxisLast = yAxis;
			zAxisLast = zAxis;
			xAxis = event.values[0];
			yAxis = event.values[1];
			zAxis = event.values[2];
			float f = FORCE_THRESHOLD;
			// Deltas of opposite sign cancel in this sum; for example, x rising by 20 while y
			// falls by 20 gives a power of 0 and no callback.
			float power = 10 * Math.abs((float) (xAxis + yAxis + zAxis - xAxisLast - yAxisLast - zAxisLast));

			if (power > f) {
				// With the default levels, y rising from 0 to 35 while the other axes stay
				// unchanged gives a power of 350 and a y delta over 25, so
				// onFastShake(DIRECTION_UP) fires. Each axis is tested separately, so one event
				// can fire up to three callbacks.
				if (Math.abs(yAxis - yAxisLast) > fastShakeLevel) {
					if (yAxis - yAxisLast > 0.0) {
						mShakeListener.onFastShake(DIRECTION_UP);
					} else {
						mShakeListener.onFastShake(DIRECTION_DOWN);
					}
				} else if (slowShakeIsActive && Math.abs(yAxis - yAxisLast) > slowShakeLevel) {
					if (yAxis - yAxisLast > 0.0) {
						mShakeListener.onSlowShake(DIRECTION_UP);
					} else {
						mShakeListener.onSlowShake(DIRECTION_DOWN);
					}
				}

				// A positive x change is reported as DIRECTION_LEFT and a negative one as
				// DIRECTION_RIGHT.
				if (Math.abs(xAxis - xAxisLast) > fastShakeLevel) {
					if (xAxis - xAxisLast > 0.0) {
						mShakeListener.onFastShake(DIRECTION_LEFT);
					} else {
						mShakeListener.onFastShake(DIRECTION_RIGHT);
					}
				} else if (slowShakeIsActive && Math.abs(xAxis - xAxisLast) > slowShakeLevel) {
					if (xAxis - xAxisLast > 0.0) {
						mShakeListener.onSlowShake(DIRECTION_LEFT);
					} else {
						mShakeListener.onSlowShake(DIRECTION_RIGHT);
					}
				}

				if (Math.abs(zAxis - zAxisLast) > fastShakeLevel) {
					if (zAxis - zAxisLast > 0.0) {
						mShakeListener.onFastShake(DIRECTION_HIGH);
					} else {
						mShakeListener.onFastShake(DIRECTION_BACK);
					}
				} else if (slowShakeIsActive && Math.abs(zAxis - zAxisLast) > slowShakeLevel) {
					if (zAxis - zAxisLast > 0.0) {
						mShakeListener.onSlowShake(DIRECTION_HIGH);
					} else {
						mShakeListener.onSlowShake(DIRECTION_BACK);
					}
				}
			}
		}
	}

	public void setFastShakeLevel(int fastShakeLevel) {
		this.fastShakeLevel = fastShakeLevel;
	}

	public void setSlowShakeLevel(int slowShakeLevel) {
		this.slowShakeLevel = slowShakeLevel;
		slowShakeIsActive = true;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.mShakeListener = listener;
	}

	public Context getContext() {
		return context;
	}
}
