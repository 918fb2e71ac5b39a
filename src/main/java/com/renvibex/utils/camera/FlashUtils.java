/*
 * Static holder for one Camera and its cached Parameters, shared by FlashCamera and FlashView.
 * open() gets a camera through getFrontFacingCamera, caches its parameters and sorts its flash
 * support into a Mode. FlashOn and FlashOff write a flash mode through those cached parameters, so
 * open must come first. close releases the camera and sets it to null so that a later open starts
 * fresh.
 */
package com.renvibex.utils.camera;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;

import com.renvibex.utils.Logs;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class FlashUtils {
	static List<String> supportedModes = null;

	/**
	 * TORCH means continuous torch is supported, ALMOST_TORCH means only FLASH_MODE_ON is, and
	 * NO_TORCH means neither.
	 */
	public static enum Mode {
		TORCH, ALMOST_TORCH, NO_TORCH
	}

	static Mode flashMode = null;

	static Parameters parameters;
	public static Camera camera = null;

	public static void FlashOff() {
		try {
			// Flash-mode calls are skipped below ECLAIR (API 5), where getSupportedFlashModes is
			// not available.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {

				if (parameters != null
						&& parameters.getSupportedFlashModes() != null) {

					parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void FlashOn() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				if (parameters != null
						&& parameters.getSupportedFlashModes() != null) {
					// A NO_TORCH or null mode leaves the flash unchanged.
					if (flashMode == Mode.TORCH) {
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						camera.setParameters(parameters);
					} else if (flashMode == Mode.ALMOST_TORCH) {

						// FLASH_MODE_ON fires the flash only when a picture is taken, so it only
						// comes close to a torch.
						parameters.setFlashMode(Parameters.FLASH_MODE_ON);
						camera.setParameters(parameters);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void close() {

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				try {
					// Release errors are swallowed so that camera is still set to null below.
					camera.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				camera = null;
			}
		} catch (Exception e) {

		}
	}

	public static void open() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				camera = FlashUtils.getFrontFacingCamera();
				// If no camera could be opened, this throws, the catch below prints it, and
				// flashMode keeps its previous value.
				parameters = camera.getParameters();
				supportedModes = parameters.getSupportedFlashModes();
				if (supportedModes != null) {

					if (supportedModes.contains(Parameters.FLASH_MODE_TORCH))
						flashMode = Mode.TORCH;
					else if (supportedModes.contains(Parameters.FLASH_MODE_ON))
						flashMode = Mode.ALMOST_TORCH;
					else
						flashMode = Mode.NO_TORCH;
				} else {
					flashMode = Mode.NO_TORCH;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks every camera index and opens each back-facing one, so cam holds the last back-facing
	 * camera that opened. If none opened, it falls back to Camera.open(), and it returns null when
	 * that fails too.
	 */
	public static Camera getFrontFacingCamera() {
		// Get the Camera instance from the Camera class by calling its open()
		// method.
		// Use the reflection API to access the android.hardware.Camera.open()

		// Use a classname, method name and any parameters you are going to pass
		// (probably just an empty array) to get the reflected method
		Camera cam = null;
		try {

			Method method;
			// Reflection lets this run where these Camera methods are missing; each failure is
			// logged and leaves cam as it was.
			Class<?> clazz = Class.forName("android.hardware.Camera");
			method = clazz.getMethod("getNumberOfCameras");
			int number = 0;
			if (method != null)
				number = (Integer) (method.invoke(null, (Object[]) null));

			Class cameraInfoClass;

			cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");

			Object cameraInfo = null;
			if (cameraInfoClass != null)
				cameraInfo = cameraInfoClass.newInstance();
			Field f = null;
			if (cameraInfo != null)
				f = (cameraInfo.getClass()).getField("facing");

			Method m = clazz.getMethod("getCameraInfo",
					new Class[] { Integer.TYPE, cameraInfoClass });

			if (m != null && cameraInfoClass != null && f != null)
				for (int i = 0; i < number; i++) {
					m.invoke(null, i, cameraInfo);
					int facing = f.getInt(cameraInfo);

					// Only back-facing cameras are opened, whatever the method's name says.
					if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						try {
							method = clazz.getMethod("open", new Class[] { Integer.TYPE });
							if (method != null)
								cam = (Camera) method.invoke(null, i);
						} catch (RuntimeException e) {
							Logs.log("Camera failed to open: " + e.getLocalizedMessage());
						}
					}
				}

		} catch (ClassNotFoundException e) {
			Logs.log("ClassNotFoundException"
					+ e.getLocalizedMessage());
		} catch (NoSuchMethodException e) {
			Logs.log("NoSuchMethodException"
					+ e.getLocalizedMessage());
		} catch (NoSuchFieldException e) {
			Logs.log("NoSuchFieldException" + e.getLocalizedMessage());
		} catch (IllegalAccessException e) {
			Logs.log("IllegalAccessException" + e.getLocalizedMessage());
		} catch (InvocationTargetException e) {
			Logs.log("InvocationTargetException" + e.getLocalizedMessage());
		} catch (InstantiationException e) {
			Logs.log("InstantiationException" + e.getLocalizedMessage());
		} catch (SecurityException e) {
			Logs.log("SecurityException" + e.getLocalizedMessage());
		}

		// Fallback when the reflective path found or opened nothing, and a failure here leaves cam
		// null.
		try {
			if (cam == null)
				cam = Camera.open();

		} catch (RuntimeException e) {
			Logs.log("Camera failed to open: " + e.getLocalizedMessage());
		}

		return cam;
	}
}
