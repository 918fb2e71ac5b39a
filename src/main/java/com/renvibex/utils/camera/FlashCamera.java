/*
 * SurfaceView whose surface callbacks drive the camera shared through FlashUtils. Creating the
 * surface opens that camera if needed and attaches the preview to it. A change of surface sets
 * JPEG format and orientation and starts the preview, and destroying the surface stops the preview
 * and releases the shared camera.
 */
package com.renvibex.utils.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashCamera extends SurfaceView {

	public static SensorManager sensorMan;
	float direction;

	public FlashCamera(Context context) {
		super(context);
		previewHolder = this.getHolder();
		previewHolder.addCallback(surfaceHolderListener);
	}

	Camera camera;
	SurfaceHolder previewHolder;

	SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// An already open static camera is reused. If opening fails, camera stays null and the
			// call below throws, which is caught and printed.
			if (FlashUtils.camera == null) {
				FlashUtils.open();
			}
			camera = FlashUtils.camera;

			try {
				camera.setPreviewDisplay(previewHolder);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			try {

				Camera.Parameters p = camera.getParameters();
				p.setPictureFormat(PixelFormat.JPEG);
				camera.setParameters(p);

				// A landscape surface (width > height) gets 0 degrees and a portrait one gets 90.
				if (width > height)
					camera.setDisplayOrientation(0);
				else

					camera.setDisplayOrientation(90);
				camera.startPreview();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			try {
				camera.stopPreview();
				// Releases the static shared camera, so every other holder of FlashUtils.camera
				// loses it too.
				FlashUtils.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public Camera getCamera() {
		return camera;
	}
}
