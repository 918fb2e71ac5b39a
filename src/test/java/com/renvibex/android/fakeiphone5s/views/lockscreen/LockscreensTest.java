/*
 * Starts each lock-screen mode the way the app does and checks what it shows and how it unlocks.
 * Mode 0 is the slide screen, 1 the traditional one, 2 the pincode and 3 the fingerprint scanner.
 * A mode is written to Prefs, LockscreenUtils.launchLockscreen is called, and the intent it queued
 * is started through Home. Sound and vibration preferences are checked on the fingerprint screen,
 * whose Scanner player is read by reflection.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.utils.LockscreenUtils;
import com.renvibex.android.fakeiphone5s.views.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LockscreensTest {

    /**
     * ShadowMediaPlayer needs media info registered for a data source before a player using it can
     * be prepared. Each of the three raw sounds gets a 500 ms duration and no preparation delay.
     */
    @Before
    public void registerSounds() {
        for (int raw : new int[] { R.raw.scanning, R.raw.access_granted, R.raw.access_denied }) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /** Starts the lock screen of this mode the way the app does. */
    static Activity lock(int mode) throws Exception {
        // Suits tests that only need the activity; locked() is for tests that must also drive its
        // lifecycle.
        return locked(mode).get();
    }

    static ActivityController<Activity> locked(int mode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The mode is written first because launchLockscreen picks the activity from it; the
        // intent it queued is then taken from Home.nextStarted().
        Prefs.editInt(app, Prefs.LOCKSCREEN_SELECTED, mode);
        LockscreenUtils.launchLockscreen(app);
        return Home.start(Home.nextStarted());
    }

    /**
     * Ids are clicked in the order given, which matters for pincode entry.
     */
    static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void slideLockShowsTimeAndHintOpensCameraAndUnlocksOnTheEmptyPage() throws Exception {
        ActivityController<Activity> started = locked(0);
        Activity lock = started.get();
        assertTrue(lock instanceof LockscreenIOS7_);
        // The clock is in 12-hour form with a leading zero, so hours run 01 to 12.
        assertTrue(((TextView) lock.findViewById(R.id.txtTime)).getText().toString().matches("(0[1-9]|1[0-2]):[0-5][0-9]"));
        assertFalse(((TextView) lock.findViewById(R.id.txtDate)).getText().toString().isEmpty());
        assertTrue(((AnimationDrawable) lock.findViewById(R.id.imgSlide).getBackground()).isRunning());
        tap(lock, R.id.btnCamera);
        // The camera button fires an IMAGE_CAPTURE intent rather than unlocking.
        assertEquals("android.media.action.IMAGE_CAPTURE", Home.nextStarted().getAction());

        ((SlidingDrawer) lock.findViewById(R.id.sldControlCenter)).open();
        // The drawer handle's icon follows the drawer state: hide when open, show when closed.
        assertEquals(R.drawable.cc_hide, Home.imageOf((ImageButton) lock.findViewById(R.id.handle)));
        ((SlidingDrawer) lock.findViewById(R.id.sldControlCenter)).close();
        assertEquals(R.drawable.cc_show, Home.imageOf((ImageButton) lock.findViewById(R.id.handle)));

        ((ViewPager) lock.findViewById(R.id.vpgLockscreen)).setCurrentItem(1, false);
        assertTrue(lock.isFinishing());
        // The count kept for LockscreenIOS7Fragment must drop by one once the activity is
        // destroyed. The 200 ms sleep gives that drop time to show.
        int clocks = Home.clocks(LockscreenIOS7Fragment.class);
        started.pause().stop().destroy();
        Thread.sleep(200);
        assertEquals(clocks - 1, Home.clocks(LockscreenIOS7Fragment.class));
    }

    @Test
    public void traditionalLockShowsTheDateAndUnlocksWhenSlidToItsEnd() throws Exception {
        Activity lock = lock(1);
        assertTrue(lock instanceof LockscreenTraditionnal_);
        assertTrue(((TextView) lock.findViewById(R.id.txtTime)).getText().toString().matches("(0[1-9]|1[0-2]):[0-5][0-9]"));
        assertFalse(((TextView) lock.findViewById(R.id.txtDay)).getText().toString().isEmpty());
        assertFalse(((TextView) lock.findViewById(R.id.txtDate)).getText().toString().isEmpty());
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), ((TextView) lock.findViewById(R.id.txtYear)).getText().toString());

        View bar = lock.findViewById(R.id.ButtonBar);
        // A 300 px drag is not enough to unlock, but a move far past the bar's end is. Finishing
        // is only seen after the sleep and settle, so the unlock does not happen on the move
        // itself.
        Home.touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
        Home.touch(bar, MotionEvent.ACTION_MOVE, 300, 10);
        assertFalse(lock.isFinishing());
        Home.touch(bar, MotionEvent.ACTION_MOVE, 5000, 10);
        Thread.sleep(200);
        Home.settle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void pincodeLockFillsStepsRefusesAWrongCodeAndUnlocksWithTheStoredOne() throws Exception {
        Activity lock = lock(2);
        assertTrue(lock instanceof LockscreenPincode_);
        ((ViewPager) lock.findViewById(R.id.vpgLockscreen)).setCurrentItem(1, false);
        // Three digits light steps 1 to 3 while step 4 stays off.
        tap(lock, R.id.btnPincode1, R.id.btnPincode2, R.id.btnPincode3);
        assertEquals(R.drawable.pincode_step_on, Home.imageOf((ImageView) lock.findViewById(R.id.imgStep3)));
        assertEquals(R.drawable.pincode_step_off, Home.imageOf((ImageView) lock.findViewById(R.id.imgStep4)));
        // The fourth digit makes 1235, which does not match. The screen toasts, clears every step
        // and stays open.
        tap(lock, R.id.btnPincode5);
        assertEquals(lock.getString(R.string.lock_wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pincode_step_off, Home.imageOf((ImageView) lock.findViewById(R.id.imgStep1)));
        assertFalse(lock.isFinishing());

        // Cancel after a partial entry both returns to page 0 and clears the steps, so the next
        // entry starts from the first digit.
        tap(lock, R.id.btnPincode1, R.id.btnPincode2, R.id.btnCancel);
        assertEquals(0, ((ViewPager) lock.findViewById(R.id.vpgLockscreen)).getCurrentItem());
        assertEquals(R.drawable.pincode_step_off, Home.imageOf((ImageView) lock.findViewById(R.id.imgStep1)));

        // 1234 is the code this test expects as stored; the fourth tap unlocks at once, with no
        // settle needed.
        tap(lock, R.id.btnPincode1, R.id.btnPincode2, R.id.btnPincode3, R.id.btnPincode4);
        assertTrue(lock.isFinishing());
    }

    /**
     * The field name is fixed as a string, so renaming Scanner's field breaks this lookup.
     */
    static MediaPlayer scanPlayer(View scanner) throws Exception {
        Field field = Scanner.class.getDeclaredField("scanPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(scanner);
    }

    @Test
    public void fingerprintLockScansDeniesThenGrantsAfterALongPressOnCancel() throws Exception {
        Activity lock = lock(3);
        assertTrue(lock instanceof LockscreenFingerprint_);
        ((ViewPager) lock.findViewById(R.id.vpgLockscreen)).setCurrentItem(1, false);
        View scanbox = lock.findViewById(R.id.imgScanbox);
        TextView access = (TextView) lock.findViewById(R.id.txtAccess);

        // Pressing the box shows the scan line and starts the scan sound; releasing it shows the
        // fingerprint.
        Home.touch(scanbox, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.imgScanline).getVisibility());
        assertTrue(scanPlayer(lock.findViewById(R.id.viewScanner)).isPlaying());
        Home.touch(scanbox, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.imgFingerprint).getVisibility());
        // Each settle advances the result by one step: first the denial text appears, then it is
        // cleared, and the screen stays locked.
        Home.settle();
        assertEquals(lock.getString(R.string.access_denied), access.getText().toString());
        Home.settle();
        assertEquals("", access.getText().toString());
        assertFalse(lock.isFinishing());

        Vibrator vibrator = (Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE);
        // A long press on Cancel vibrates for 50 ms and makes the next scan be granted.
        lock.findViewById(R.id.btnCancel).performLongClick();
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        Home.touch(scanbox, MotionEvent.ACTION_DOWN, 10, 10);
        Home.touch(scanbox, MotionEvent.ACTION_UP, 10, 10);
        Home.settle();
        assertEquals(lock.getString(R.string.access_granted), access.getText().toString());
        assertTrue(lock.isFinishing());

        // Cancel still returns the pager to page 0, even though the activity is finishing.
        tap(lock, R.id.btnCancel);
        assertEquals(0, ((ViewPager) lock.findViewById(R.id.vpgLockscreen)).getCurrentItem());
    }

    @Test
    public void soundsAndVibrationsFollowTheirPreferences() throws Exception {
        // Both preferences are turned off before the lock screen starts.
        Prefs.editBoolean(RuntimeEnvironment.getApplication(), Prefs.ALLOW_SOUNDS, false);
        Prefs.editBoolean(RuntimeEnvironment.getApplication(), Prefs.ALLOW_VIBRATIONS, false);
        Activity lock = lock(3);
        ((ViewPager) lock.findViewById(R.id.vpgLockscreen)).setCurrentItem(1, false);
        Home.touch(lock.findViewById(R.id.imgScanbox), MotionEvent.ACTION_DOWN, 10, 10);
        // With sounds off, pressing the box must not start the scan sound.
        assertFalse(scanPlayer(lock.findViewById(R.id.viewScanner)).isPlaying());
        lock.findViewById(R.id.btnCancel).performLongClick();
        assertFalse(shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
