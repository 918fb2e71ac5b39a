/*
 * Drives a control panel of toggles and shortcut buttons, chiefly for screen brightness. A
 * subclass first binds btnBrightnessAuto, btnAirplane and skbBrightness and then calls initViews.
 * initViews reads the system brightness mode and level into the toggle and the seek bar. It also
 * wires the bar to write both the system setting and the current window's brightness. The shortcut
 * handlers only build intents and pass them to AppUtils.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.renvibex.android.fakeiphone5s.utils.LockscreenUtils;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ControlCenter extends RelativeLayout {

    protected ToggleButton btnBrightnessAuto, btnAirplane;
    protected SeekBar skbBrightness;

    private ContentResolver cResolver;
    private Window window;
    private int brightness;

    public ControlCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initViews() {

        cResolver = getContext().getContentResolver();
        // getContext() must be an Activity, because brightness changes are applied to its Window;
        // any other context fails this cast.
        window = ((Activity) getContext()).getWindow();

        initBrightness();
    }

    private void initBrightness(){

        // Brightness
        try {

            // Automatic mode disables the bar and checks the toggle, and manual mode does the
            // reverse; if the mode setting is absent, both widgets keep their layout state.
            if (Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){

                skbBrightness.setEnabled(false);
                btnBrightnessAuto.setChecked(true);

            } else {

                skbBrightness.setEnabled(true);
                btnBrightnessAuto.setChecked(false);
            }

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


        skbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Uses the value last computed in onProgressChanged. It is written to the system
                // setting when the touch ends and also applied to this window as a 0 to 1
                // fraction; for example, 128 becomes 128/255, about 0.50.
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / (float)255;
                window.setAttributes(layoutpars);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

                // Progress at or below 20 is raised to 20, so the stored level never drops under
                // 20; 5 gives 20, while 21 stays 21.
                if (progress <= 20) {
                    brightness = 20;
                } else {
                    brightness = progress;
                }
            }
        });

        // Runs after the listener is set, so the setProgress call inside getBrightnessLevel also
        // updates the brightness field when the progress actually changes.
        refreshBrightness(getBrightnessLevel());
    }

    private void refreshBrightness(float value){

        //get the current window attributes
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        //set the brightness of this window
        if (value < 0 || btnBrightnessAuto.isChecked()) {
            // A negative screenBrightness lets the window follow the system preference; this is
            // used both in automatic mode and when the caller passes a negative value.
            layoutpars.screenBrightness = -1;
        } else {
            layoutpars.screenBrightness = value;
        }
        //apply attribute changes to this window
        window.setAttributes(layoutpars);

    }

    private float getBrightnessLevel() {

        float brightness = 0;

        try {

            // The system level runs from 0 to 255. It is copied to the bar and returned as a
            // fraction, so 255 gives 1.0 and 51 gives 0.2.
            int i = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            skbBrightness.setProgress(i);
            brightness = (float)i/(float)255;

        } catch (Settings.SettingNotFoundException e) {}

        // If the setting is missing, the bar keeps its progress and 0 is returned.
        return brightness;
    }

    /*
    Buttons
     */

    void btnBrightnessAutoClicked(View v){

        // The toggle's new checked state picks the system mode and enables the bar only in manual
        // mode; the window is then refreshed from the stored level.
        if (((ToggleButton)v).isChecked()) {

            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            skbBrightness.setEnabled(false);

        } else {

            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            skbBrightness.setEnabled(true);
        }

        refreshBrightness(getBrightnessLevel());

    }

    void btnAirdropClicked(View v) {

        ToggleButton btn = (ToggleButton) v;

        // Only the text color follows the checked state, white when on and black when off; no
        // system setting is touched.
        if (btn.isChecked()) btn.setTextColor(Color.WHITE);
        else btn.setTextColor(Color.BLACK);
    }

    void btnAirplayClicked(View v) {

        ToggleButton btn = (ToggleButton) v;

        if (btn.isChecked()) btn.setTextColor(Color.WHITE);
        else btn.setTextColor(Color.BLACK);

    }

    void btnLockscreenClicked() {

        LockscreenUtils.showLockscreenDialog(getContext());
    }

    void btnClockClicked() {

        List<Intent> intents = new ArrayList<Intent>();

        // Candidate clock activities from several device makers, in this order, are handed
        // together to AppUtils.launchIntents.
        intents.add(new Intent(). setClassName("com.android.deskclock", "com.android.deskclock.AlarmClock"));
        intents.add(new Intent(). setClassName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"));
        intents.add(new Intent(). setClassName("com.android.alarmclock", "com.android.alarmclock.AlarmClock"));
        intents.add(new Intent(). setClassName("com.google.android.deskclock", "com.android.deskclock.DeskClock"));
        intents.add(new Intent(). setClassName("com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"));
        intents.add(new Intent(). setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
        intents.add(new Intent(). setClassName("com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm"));

        AppUtils.launchIntents(getContext(), intents);

    }

    void btnCalcClicked() {

        Intent intent = new Intent().setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
        AppUtils.launchIntent(getContext(), intent);
    }

    void btnCameraClicked() {

        // An implicit capture action, so the system chooses which camera app handles it.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        AppUtils.launchIntent(getContext(), intent);
    }


}
