/*
 * Checks the flashlight view under Robolectric's camera shadow. The view opens the camera once its
 * preview surface exists and switches the flash mode between torch and off. On pause it releases
 * the camera and clears the static FlashUtils.camera. Without the camera permission, building the
 * view throws.
 */
package com.renvibex.utils.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.renvibex.android.fakeiphone5s.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class FlashTest {

    @Test
    public void flashViewOpensTheCameraTurnsTheTorchOnAndOffAndClosesIt() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 so the view has one to open.
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Home.caller();
        FlashView flash = new FlashView(activity);
        activity.setContentView(flash);
        FlashCamera preview = (FlashCamera) flash.frmCamera.getChildAt(0);
        SurfaceHolder holder = preview.getHolder();
        // No real surface exists, so the test calls each registered callback itself with a size of
        // 100 by 200; only after that are the camera open and the preview running.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 100, 200);
        }
        assertTrue(preview.getCamera() != null);
        assertTrue(shadowOf(preview.getCamera()).isPreviewing());

        flash.ledOn(activity);
        // Settling after each switch lets the new flash mode be in place before it is read.
        Home.settle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview.getCamera().getParameters().getFlashMode());
        flash.ledOff(activity);
        Home.settle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, preview.getCamera().getParameters().getFlashMode());

        // The reference is kept before pause, because pause sets the shared field to null while
        // the released camera must still be checked.
        Camera camera = FlashUtils.camera;
        flash.pause();
        assertNull(FlashUtils.camera);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void flashViewRefusesWithoutTheCameraPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        try {
            new FlashView(Home.caller());
            fail("made without the camera permission");
        } catch (RuntimeException expected) {
            // The exception message names the missing permission.
            assertEquals("Permission not granted : android.permission.CAMERA", expected.getMessage());
        }
    }
}
