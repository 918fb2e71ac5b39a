/*
 * Gives the screen tests one way to start activities and to read what they show. launch and
 * startResolved both build an explicit intent and pass it to start. start loads the named class,
 * runs the Robolectric lifecycle and then settle, so any work posted during startup has finished
 * before a test asserts. The other helpers touch or size views, map drawables back to resource
 * ids, count TopBar-style clock threads and pop the activities the app asked the system to start.
 */
package com.renvibex.android.fakeiphone5s;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts activities the way the app is started, and reads what they show. */
public class Home {

    /** Starts the launcher activity from the manifest and lets it settle. */
    public static ActivityController<Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the manifest's MAIN/LAUNCHER activity. If there is none
        // it returns null, and start then throws a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity of this app that answers the intent, as the system would. */
    public static ActivityController<Activity> startResolved(Intent intent) throws Exception {
        // resolveActivity returns null when nothing answers the intent, so reading activityInfo
        // throws. Callers must enable the target first, as the HOME tests do with the launcher.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        // Copying the intent keeps its action, categories, data and extras. The explicit component
        // is what start needs in order to load the class by name.
        return start(new Intent(intent).setComponent(new ComponentName(info.packageName, info.name)));
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent) throws Exception {
        // Requires an explicit component. asSubclass throws ClassCastException if the named class
        // is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // buildActivity returns a controller typed on cls, so it is widened to Activity here. This
        // is the unchecked cast that the annotation covers.
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(cls, intent);
        // setup runs create, start, postCreate, resume and visible, which is the order the system
        // uses for a new activity.
        controller.setup();
        settle();
        return controller;
    }

    /** Runs the main looper and background tasks for two seconds of app time. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms make the two seconds of looper time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 10 ms sleep lets background threads run and post their results, so the next
            // idle round delivers them to the main looper.
            Thread.sleep(10);
        }
    }

    /** A plain activity of a caller of the library. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Sends the view one touch event at (x, y). */
    public static void touch(View view, int action, float x, float y) {
        // The event's down time and event time are both now, and its meta state is 0.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Measures and lays out the view at this size. */
    public static void place(View view, int width, int height) {
        // EXACTLY forces the given size whatever the view's layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The resource id an image view's drawable was made from. */
    public static int imageOf(ImageView view) {
        return resourceOf(view.getDrawable());
    }

    public static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** How many clock threads of this class are running, in this test and the ones before it. */
    public static int clocks(Class<?> owner) {
        int count = 0;
        // Scans every live thread in the JVM, so threads left by earlier tests count too. That is
        // why callers compare a count taken before with one taken after, rather than with a fixed
        // number.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Counts frames, not threads: one thread with that class in several frames of its
                // stack counts more than once.
                if (frame.getClassName().equals(owner.getName() + "$CountDownRunner")) count++;
            }
        }
        return count;
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the intent from the queue, so each call returns the next one, and null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
