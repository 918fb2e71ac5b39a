/*
 * Tests the library's widgets and view helpers under Robolectric. SlideSwitch and VerticalSeekBar
 * are laid out with Home.place and driven with touches from Home.touch at chosen coordinates. The
 * other tests check TransparentDialog's translucent theme, AndroidToast's plain and icon toasts,
 * and the generic error toast from CommonActivity.showError. The last test checks that
 * AndroidFonts and AndroidTextColor walk a view tree and skip any view tagged "no_font", together
 * with everything inside it. ShadowTextToast is applied only to the toast test, through @Config.
 */
package com.renvibex.utils.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.utils.AndroidFonts;
import com.renvibex.utils.AndroidToast;
import com.renvibex.utils.R;
import com.renvibex.utils.views.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.velnelor.android.widget.SlideSwitch;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void verticalSlideSwitchChecksAtTheTopAndNotifies() throws Exception {
        Activity activity = Home.caller();
        SlideSwitch slide = new SlideSwitch(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slide_orientation, "1").addAttribute(R.attr.text, "Go").build());
        final boolean[] notified = { false };
        slide.setOnCheckedChangeListener(new SlideSwitch.OnCheckedChangeListener() {
            public void onCheckedChanged(SlideSwitch view, boolean isChecked) {
                notified[0] = isChecked;
            }
        });
        // The switch is laid out 100 wide by 400 tall, so the touches below are in its own pixels.
        Home.place(slide, 100, 400);
        Button bar = (Button) slide.findViewById(R.id.ButtonBar);
        assertEquals("Go", bar.getText().toString());
        Home.touch(bar, MotionEvent.ACTION_DOWN, 10, 350);
        // Dragging from 350 to 200 is not far enough to check the switch; dragging to -500, beyond
        // the top, checks it.
        Home.touch(bar, MotionEvent.ACTION_MOVE, 10, 200);
        assertFalse(slide.isChecked());
        Home.touch(bar, MotionEvent.ACTION_MOVE, 10, -500);
        assertTrue(slide.isChecked());
        // isChecked changes during the drag, but the listener is notified only later, so the test
        // waits and settles before reading notified.
        Thread.sleep(200);
        Home.settle();
        assertTrue(notified[0]);
    }

    @Test
    public void verticalSeekBarSetsProgressFromTheTop() {
        VerticalSeekBar seek = new VerticalSeekBar(Home.caller());
        seek.setMax(100);
        Home.place(seek, 40, 200);
        Home.touch(seek, MotionEvent.ACTION_DOWN, 10, 50);
        // Progress counts from the bottom: a touch at y = 50 in a 200-tall bar gives 100 - 100 ×
        // 50 / 200 = 75, and y = 200 gives 0.
        assertEquals(75, seek.getProgress());
        Home.touch(seek, MotionEvent.ACTION_MOVE, 10, 200);
        assertEquals(0, seek.getProgress());
        // A disabled bar ignores touches: y = 0 would give 100, but the progress stays 0.
        seek.setEnabled(false);
        Home.touch(seek, MotionEvent.ACTION_DOWN, 10, 0);
        assertEquals(0, seek.getProgress());
    }

    /** A text toast carries its view, as it does for this app's target SDK; the sandbox's has none. */
    @Implements(Toast.class)
    public static class ShadowTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Delegates to the Robolectric shadow, then attaches a TextView with the text so that
            // code reading the toast's view finds one.
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setText(text);
            toast.setView(view);
            return toast;
        }
    }

    @Test
    @Config(shadows = ShadowTextToast.class)
    public void transparentDialogToastsAndErrorToast() {
        Activity activity = Home.caller();
        // The dialog's context theme must report windowIsTranslucent as true.
        TypedArray theme = new TransparentDialog(activity).getContext().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
        assertTrue(theme.getBoolean(0, false));

        AndroidToast.toast(activity, "plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
        AndroidToast.toast(activity, "with icon", R.drawable.common_plus);
        // The icon toast's view is a LinearLayout holding the image at index 0 and the text at
        // index 1.
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals(R.drawable.common_plus, Home.imageOf((ImageView) view.getChildAt(0)));
        assertEquals("with icon", ((TextView) view.getChildAt(1)).getText().toString());

        ErrorScreen screen = Robolectric.buildActivity(ErrorScreen.class).setup().get();
        screen.fail(new IllegalStateException("broken"));
        // The error toast is shown only after the main looper runs, and it shows the generic
        // unexpected-error string, not the exception's message.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.common_toast_error_unexpected), ShadowToast.getTextOfLatestToast());
    }

    /** A caller's screen that reports an error. */
    public static class ErrorScreen extends CommonActivity {
        /**
         * Exposes CommonActivity's showError to the test.
         */
        void fail(Exception e) {
            showError(e);
        }
    }

    @Test
    public void fontsAndTextColourReachEveryTextButThoseTaggedNoFont() {
        Activity activity = Home.caller();
        LinearLayout root = new LinearLayout(activity);
        TextView plain = new TextView(activity);
        TextView tagged = new TextView(activity);
        // The "no_font" tag excludes a single text view or, on a group, every view inside it.
        tagged.setTag("no_font");
        LinearLayout skipped = new LinearLayout(activity);
        skipped.setTag("no_font");
        TextView inSkipped = new TextView(activity);
        skipped.addView(inSkipped);
        // The untagged FrameLayout shows that the walk goes down into nested groups and reaches
        // the Button inside.
        FrameLayout nested = new FrameLayout(activity);
        Button button = new Button(activity);
        nested.addView(button);
        for (View view : new View[] { plain, tagged, skipped, nested }) {
            root.addView(view);
        }

        AndroidFonts.setFontToAllViews(activity.getAssets(), "DroidStyleFont.ttf", root);
        Typeface font = AndroidFonts.getFont(activity.getAssets(), "DroidStyleFont.ttf");
        // assertSame shows that getFont returns the same Typeface object for a name it has already
        // loaded.
        assertSame(font, plain.getTypeface());
        assertSame(font, button.getTypeface());
        assertNotSame(font, tagged.getTypeface());
        assertNotSame(font, inSkipped.getTypeface());

        // The colour walk follows the same "no_font" rule as the font walk.
        AndroidTextColor.setColorToAllTexts(Color.RED, root);
        assertEquals(Color.RED, plain.getCurrentTextColor());
        assertEquals(Color.RED, button.getCurrentTextColor());
        assertFalse(tagged.getCurrentTextColor() == Color.RED);
        assertFalse(inSkipped.getCurrentTextColor() == Color.RED);
    }
}
