/*
 * RelativeLayout that hosts a FlashCamera inside a FrameLayout to control the flash light.
 * Constructing it checks the camera and flashlight permissions and adds a camera view, whose
 * surface opens the shared FlashUtils camera. ledOn and ledOff switch the torch through that
 * view's camera on the UI thread, and pause closes the shared camera.
 */
package com.renvibex.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera.Parameters;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Cette classe est un outils qui permet de contrôler la lumière Flash sur les andoids
 */
public class FlashView extends RelativeLayout {
	protected FlashCamera cameraView = null;

	protected FrameLayout frmCamera;

	/**
	 * Constructeur minimal de la classe
	 * 
	 * @param context
	 *            : un context suffit
	 */
	public FlashView(Context context) {
		super(context);
		init();
	}

	public FlashView(Context context, AttributeSet arg1) {
		super(context, arg1);
		init();
	}

	// Variable qui stop le Flashlight
	protected static boolean isLightning = false;

	public static void stopFlash() {
		isLightning = false;
	}

	// Initialise la classe
	public void init() {
		// A missing permission throws a RuntimeException out of the constructor.
		checkPermission("android.permission.CAMERA");
		checkPermission("android.permission.FLASHLIGHT");
		frmCamera = new FrameLayout(getContext());
		// Clears any children first so that frmCamera is the only child.
		removeAllViews();
		addView(frmCamera, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initCamera();
	}

	public void pause() {
		FlashUtils.close();

	}

	/**
	 * Removing the FlashCamera destroys its surface, whose callback stops the preview and closes
	 * the shared camera.
	 */
	public void hideCamera() {
		if (cameraView != null) {
			frmCamera.removeAllViews();
			cameraView = null;
		}
	}

	public void initCamera() {
		try {
			cameraView = new FlashCamera(getContext());
			frmCamera.removeAllViews();
			frmCamera.addView(cameraView);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any current camera view with a new one; the new surface reopens the camera if it
	 * was closed.
	 */
	public void showCamera() {
		try {

			cameraView = new FlashCamera(getContext());
			frmCamera.removeAllViews();

			frmCamera.addView(cameraView);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks against the application context, which holds the same permissions as the app.
	 */
	public void checkPermission(final String strPermission) {
		if (getContext().getApplicationContext().checkCallingOrSelfPermission(
				strPermission) != PackageManager.PERMISSION_GRANTED) {
			throw new RuntimeException("Permission not granted : "
					+ strPermission);
		}
	}

	public void ledOn(Activity act) {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Parameters p;

					// If cameraView is null after hideCamera, or its surface has not yet set a
					// camera, the exception is caught and printed and the flash stays unchanged.
					p = cameraView.getCamera().getParameters();
					p.setFlashMode(Parameters.FLASH_MODE_TORCH);
					cameraView.getCamera().setParameters(p);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void ledOff(Activity act) {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Parameters p;
					// Same null cases as ledOn apply, and the flash is left as it was.
					p = cameraView.getCamera().getParameters();
					p.setFlashMode(Parameters.FLASH_MODE_OFF);
					cameraView.getCamera().setParameters(p);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
