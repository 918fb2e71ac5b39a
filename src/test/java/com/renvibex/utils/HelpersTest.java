/*
 * Robolectric tests for the shared com.renvibex.utils helpers. They cover the sound pool,
 * notifications, the countdown timer, the named counters and pair reader, and resizing with size
 * animations. They also cover the shake animation, image tinting, the asset reader, the resource
 * library, and SharedPrefs defaults with their reset rule. Each test stands alone, except that the
 * SharedPrefs test changes static fields and restores them in a finally block.
 */
package com.renvibex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.utils.animation.HeightAnimation;
import com.renvibex.utils.animation.VibranteAnimation;
import com.renvibex.utils.animation.WidthAnimation;
import com.renvibex.utils.drawable.ImageViewColorFilter;
import com.renvibex.utils.files.reader.FileAssetReader;
import com.renvibex.utils.preferences.SharedPrefs;
import com.renvibex.utils.resource.ResourceImage;
import com.renvibex.utils.resource.ResourceLibrary;
import com.renvibex.utils.sounds.ApkSound;
import com.renvibex.utils.sounds.SoundPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void soundPoolLoadsUnderTheCallersIdsAndPlaysThemOrGivesMinusOne() throws Exception {
        SoundPoolManager sounds = SoundPoolManager.getInstance(Home.caller());
        // initSounds is called before addSounds.
        sounds.initSounds();
        sounds.addSounds(new ApkSound[] { new ApkSound(7, R.raw.access_granted), new ApkSound(8, R.raw.access_denied) });
        // Loading is asynchronous, so size() is polled up to 100 times at 20 ms, about two seconds
        // in all, until both sounds count as loaded.
        for (int i = 0; i < 100 && sounds.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, sounds.size());
        // Sounds are played by the caller's own ids, 7 and 8, not by resource ids. A loaded id
        // gives anything but -1, while an unknown one, such as 99, gives -1.
        assertTrue(sounds.playSound(8, 0.5f) != -1);
        // The private soundPool is read by reflection so the shadow can tell which resource was
        // actually played.
        java.lang.reflect.Field pool = SoundPoolManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool played = shadowOf((android.media.SoundPool) pool.get(sounds));
        assertTrue(played.wasResourcePlayed(R.raw.access_denied));
        assertFalse(played.wasResourcePlayed(R.raw.access_granted));
        assertEquals(-1, sounds.playSound(99));
        sounds.release();
    }

    @Test
    public void notificationCarriesItsIdInTheIntentAndIsCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, Activity.class);
        int id = AndroidNotification.createNotification(context, R.drawable.common_plus, "Title", "Text", 1000L, intent);
        // The id is written into the caller's own Intent object under "notificationId", and the
        // same extra reaches the pending intent.
        assertEquals(id, intent.getIntExtra("notificationId", -1));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        // The ticker joins title and text with ": ".
        assertEquals("Title: Text", notification.tickerText.toString());
        assertEquals(id, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("notificationId", -1));
        // A second notification carries its own id in its own pending intent, so it does not reuse
        // the first one's extras.
        int second = AndroidNotification.createNotification(context, R.drawable.common_plus, "Title", "Again", 2000L, new Intent(context, Activity.class));
        assertEquals(second, shadowOf(shadowOf(manager).getNotification(second).contentIntent).getSavedIntent().getIntExtra("notificationId", -1));
        AndroidNotification.cancelNotification(context, id);
        assertNull(shadowOf(manager).getNotification(id));
    }

    @Test
    public void timerTicksDownInSecondsThenFinishes() {
        final List<String> events = new ArrayList<String>();
        // The timer counts down from 2, and each tick reports the seconds still left.
        new AndroidTimer(new AndroidTimer.AndroidTimerListener() {
            public void onTimerTick(int timeInSeconds) {
                events.add(String.valueOf(timeInSeconds));
            }

            public void onTimerFinish() {
                events.add("finish");
            }
        }, 2).start();
        // Idling the main looper for 3 s lets a 2-second timer tick and then finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("finish", events.get(events.size() - 1));
        assertEquals("1", events.get(events.size() - 2));
        assertTrue(events.contains("2"));
        // The loop starts at index 1 to compare each tick with the one before and stops before
        // "finish". Counts may repeat but never rise.
        for (int i = 1; i < events.size() - 1; i++) {
            assertTrue(Integer.parseInt(events.get(i)) <= Integer.parseInt(events.get(i - 1)));
        }
    }

    @Test
    public void mutexCountsAndPairReaderFindsTheFirstValue() {
        // The counter runs 1, 2, 1 and stays locked at 1. Two more releases bring it to 0, not -1,
        // so releasing at zero does not go negative. A name never acquired is not locked.
        AndroidMutex.acquire("m");
        AndroidMutex.acquire("m");
        AndroidMutex.release("m");
        assertTrue(AndroidMutex.isLocked("m"));
        assertEquals(1, AndroidMutex.getMutexValue("m"));
        AndroidMutex.release("m");
        AndroidMutex.release("m");
        assertFalse(AndroidMutex.isLocked("m"));
        assertEquals(0, AndroidMutex.getMutexValue("m"));
        assertFalse(AndroidMutex.isLocked("never"));

        AndroidPairValueReader reader = new AndroidPairValueReader();
        // With a duplicate key the first value wins. Lookup is case-sensitive, so "K" finds
        // nothing.
        reader.addNameValuePair("k", "first");
        reader.addNameValuePair("k", "second");
        assertEquals("first", reader.getValue("k"));
        assertNull(reader.getValue("K"));
    }

    /**
     * The animation is linear, lasts 100 ms and starts at 0, so time t gives progress t/100: 50
     * gives 0.5.
     */
    static void at(Animation animation, long time) {
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setStartTime(0);
        animation.getTransformation(time, new Transformation());
    }

    @Test
    public void resizerAndSizeAnimationsSetLayoutSizes() {
        Activity activity = Home.caller();
        View measured = new View(activity);
        Home.place(measured, 100, 50);
        View target = new View(activity);
        target.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // The measured view is 100 by 50, so the target gets 100 × 2 = 200 wide and 50 × 0.5 = 25
        // high.
        AndroidResizer.resize(measured, target, 2, 0.5);
        assertEquals(200, target.getLayoutParams().width);
        assertEquals(25, target.getLayoutParams().height);
        // A view never placed has no size, and the target's width stays 200.
        AndroidResizer.resize(new View(activity), target, 2, 2);
        assertEquals(200, target.getLayoutParams().width);

        // At half progress the height is 200 × 0.5 = 100.
        at(new HeightAnimation(200, target), 50);
        assertEquals(100, target.getLayoutParams().height);
        // In hide mode the end height is 1, not 0.
        at(new HeightAnimation(200, target, HeightAnimation.MODIFIER_TYPE_HIDE), 100);
        assertEquals(1, target.getLayoutParams().height);
        // Hide mode shrinks from 120 towards the minimum of 20: at 0.5 the width is 120 − (120 −
        // 20) × 0.5 = 70, and at the end it is 20.
        WidthAnimation width = new WidthAnimation(120, new View[] { target }, WidthAnimation.MODIFIER_TYPE_HIDE);
        width.setWidthMin(20);
        at(width, 50);
        assertEquals(70, target.getLayoutParams().width);
        at(width, 100);
        assertEquals(20, target.getLayoutParams().width);

        FrameLayout parent = new FrameLayout(activity);
        // The measured view is given a parent before the shake is built.
        parent.addView(measured);
        Animation shake = VibranteAnimation.create(activity, measured);
        // The shake is a set of 8 animations with an 80 ms duration hint.
        assertEquals(8, ((AnimationSet) shake).getAnimations().size());
        assertEquals(80, shake.computeDurationHint());
    }

    @Test
    public void colorFilterTintsNormallyOrDarker() {
        ImageView image = new ImageView(Home.caller());
        // The default filter is a PorterDuffColorFilter; the Darker type gives a
        // LightingColorFilter instead.
        ImageViewColorFilter.set(image.getContext(), R.drawable.common_plus, image, 0xFF00FF00);
        assertTrue(image.getColorFilter() instanceof PorterDuffColorFilter);
        ImageViewColorFilter.set(image.getContext(), R.drawable.common_plus, image, 0xFF00FF00, ImageViewColorFilter.FilterType.Darker);
        assertTrue(image.getColorFilter() instanceof LightingColorFilter);
    }

    @Test
    public void assetReaderJoinsTheLinesAndGivesEmptyForAMissingFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder expected = new StringBuilder();
        // Lines are appended with no separator, so the reader is expected to drop line breaks when
        // it joins them.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("ios7.ttf")))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                expected.append(line);
            }
        }
        assertEquals(expected.toString(), FileAssetReader.read(context.getAssets(), "ios7.ttf"));
        // A missing asset gives an empty string rather than an exception.
        assertEquals("", FileAssetReader.read(context.getAssets(), "missing.txt"));
    }

    @Test
    public void resourceLibraryFindsImagesByName() {
        ResourceLibrary library = new ResourceLibrary();
        ResourceImage first = new ResourceImage(R.drawable.common_plus, "plus", 10, 20);
        // The ResourceImage constructors differ, and both add paths feed one library, so the size
        // counts both.
        ResourceImage second = new ResourceImage(R.drawable.common_remove_ads, 3, 4, "ads", 30, 40);
        library.addResource(first);
        library.addLibrairy(new ArrayList<com.renvibex.utils.resource.Resource>(List.of(second)));
        assertEquals(2, library.size());
        // Lookup works by name or by insertion index. An unknown or null name gives null.
        assertSame(second, library.getResource("ads"));
        assertSame(first, library.getResource(0));
        assertNull(library.getResource("none"));
        assertNull(library.getResource(null));
        assertEquals(R.drawable.common_remove_ads, library.getResource("ads").getRessource());
    }

    @Test
    public void sharedPrefsGiveTheirDefaultsAndTellWhenToReset() {
        Context context = RuntimeEnvironment.getApplication();
        // The static fields are saved here and restored in finally, so other tests see the
        // original values even when an assertion fails.
        String app = SharedPrefs.app;
        boolean atVersion = SharedPrefs.resetAtVersion;
        // A caller of its own, with a preferences file the app's start has not written.
        SharedPrefs.app = "caller";
        try {
            defaultsAndReset(context);
        } finally {
            SharedPrefs.app = app;
            SharedPrefs.resetAtVersion = atVersion;
        }
    }

    private static void defaultsAndReset(Context context) {
        // Missing keys give false, -1, -1L, -1f and "".
        assertFalse(SharedPrefs.getBoolean(context, "none"));
        assertEquals(-1, SharedPrefs.getInt(context, "none"));
        assertEquals(-1L, SharedPrefs.getLong(context, "none"));
        assertEquals(-1f, SharedPrefs.getFloat(context, "none"), 0);
        assertEquals("", SharedPrefs.getString(context, "none"));

        // shouldReset is true until PREFS_CREATED is set. With resetAtVersion on, it is true again
        // until a boolean named by the version string is stored.
        assertTrue(SharedPrefs.shouldReset(context, "2.0"));
        SharedPrefs.editBoolean(context, SharedPrefs.PREFS_CREATED, true);
        assertFalse(SharedPrefs.shouldReset(context, "2.0"));
        SharedPrefs.resetAtVersion = true;
        assertTrue(SharedPrefs.shouldReset(context, "2.0"));
        SharedPrefs.editBoolean(context, "2.0", true);
        assertFalse(SharedPrefs.shouldReset(context, "2.0"));
    }
}
