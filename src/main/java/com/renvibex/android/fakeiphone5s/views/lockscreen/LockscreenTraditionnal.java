/*
 * Runs the plain lock screen once a subclass has bound its views. initActivity starts a thread
 * that redraws the clock every second, writes the day, date and year once, starts a pulsing hint,
 * applies the ios7.ttf font under layUnlock, and unlocks when the slide switch is checked.
 * onDestroy interrupts the clock thread, which ends its loop. Setup failures go to showError,
 * which prints them and hands them to ACRA.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.utils.AndroidFonts;

import org.acra.ErrorReporter;
import org.velnelor.android.widget.SlideSwitch;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Lock screen with the time, day, date and year; sliding sldUnlocker to its checked end unlocks.
 */
public class LockscreenTraditionnal extends Activity
{
    protected TextView txtDate;
    protected TextView txtDay;
    protected TextView txtYear;
    protected TextView txtTime;
    protected TextView txtAnimation;
    protected ViewGroup layUnlock;
    protected SlideSwitch sldUnlocker;
    /**
     * Kept so onDestroy can interrupt it; it stays null when initActivity never got as far as
     * starting it.
     */
    private Thread myThread = null;

    public void initActivity()
    {
        // Fields are bound by the subclass first; any failure is reported instead of crashing.
        try
        {
            myThread = new Thread(new CountDownRunner());
            myThread.start();

            // The day, date and year are read once here and are not refreshed while the screen
            // stays up.
            GregorianCalendar calendar = new GregorianCalendar();
            txtDay.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            // The day of the month, then the full month name in the default locale: 7 and March
            // give "7 March" in English.
            txtDate.setText(calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
            txtYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));

            Animation hint = AnimationUtils.loadAnimation(this, R.anim.common_alpha_out);
            // Infinite repeats in reverse make the alpha-out animation fade the hint out and back
            // in without end.
            hint.setRepeatCount(Animation.INFINITE);
            hint.setRepeatMode(Animation.REVERSE);
            txtAnimation.startAnimation(hint);

            AndroidFonts.setFontToAllViews(getAssets(), "ios7.ttf", layUnlock);

            sldUnlocker.setOnCheckedChangeListener(new SlideSwitch.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(SlideSwitch view, boolean isChecked)
                {
                    // Only reaching the checked state unlocks; sliding back does nothing.
                    if (isChecked)
                    {
                        unlock();
                    }
                }
            });
        }
        catch (Exception e)
        {
            showError(e);
        }
    }

    public void unlock()
    {
        finish();
        // Must follow finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    public void showTime()
    {
        try
        {
            DecimalFormat format = new DecimalFormat("00");
            Date date = new Date();
            int hours = date.getHours();
            // A 12-hour clock with two-digit fields: hour 0 shows 12, 13:05 shows 01:05 and 12:30
            // stays 12:30.
            txtTime.setText(format.format(hours % 12 == 0 ? 12 : hours % 12) + ":" + format.format(date.getMinutes()));
        }
        catch (Exception e)
        {
            // A failure is only printed, so one bad tick does not end the clock loop.
            e.printStackTrace();
        }
    }

    public void showError(Exception e)
    {
        e.printStackTrace();
        ErrorReporter.getInstance().handleException(e);
    }

    @Override
    protected void onDestroy()
    {
        if (myThread != null)
        {
            // The interrupt wakes the thread from its sleep, so it stops within one tick instead
            // of running on after the activity.
            myThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach the activity's showTime; the thread therefore holds the
     * activity until it stops.
     */
    class CountDownRunner implements Runnable
    {
        @Override
        public void run()
        {
            // Refreshes the time about once a second until interrupted.
            while (!Thread.currentThread().isInterrupted())
            {
                try
                {
                    showTime();
                    Thread.sleep(1000L);
                }
                catch (InterruptedException e)
                {
                    // An interrupt during the sleep lands here; one that arrives between sleeps is
                    // caught by the loop's flag check instead.
                    return;
                }
            }
        }
    }
}
