/*
 * Draws a status strip with a clock, an APN name, a phone-signal icon, a battery icon and a Wi-Fi
 * or mobile-data indicator. initViews starts a background thread that calls showTime about once a
 * second. setActivity stores the activity and runs getPhoneInformations, which registers a battery
 * receiver and a signal-strength listener whose callbacks swap the icons. The protected view
 * fields are filled in by TopBar_ before initViews runs, and setActivity must come before
 * onDestroy because both use the stored activity.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.utils.PhoneInformations;
import com.renvibex.utils.AndroidInternet;

import java.util.Date;

public class TopBar extends RelativeLayout {
    
    /**
     * Bound by id in TopBar_; read by the signal listener, battery receiver and showTime
     * callbacks, so they must be set before those fire.
     */
    protected ImageView imgPhoneNetwork;
    protected ImageView imgBattery;
    protected ImageView imgNetwork;
    protected TextView txtNetwork;
    protected TextView txtTime;
    protected TextView txtApn;
    
    /**
     * Clock thread started by initViews and interrupted by onDestroy; it stays null if initViews
     * was never called.
     */
    private Thread myThread = null;
    private Runnable runnable = null;
    
    /**
     * Activity used to register receivers and reach system services; it stays null until
     * setActivity runs.
     */
    private Activity context = null;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts a new clock thread, but only the latest is kept in myThread for onDestroy
     * to interrupt.
     */
    public void initViews() {
        runnable = new CountDownRunner();
        myThread = new Thread(runnable);
        myThread.start();
    }
    
    public void showTime() {
        
        try {
            
            Date now = new Date();
            
            // Hours come back in 0..23 and minutes in 0..59 in local time, and they feed the AM/PM
            // split below.
            int hrs = now.getHours();
            int min = now.getMinutes();
            
            String am_pm = "";
            
            if (hrs >= 12)
                am_pm = "PM";
            else
                am_pm = "AM";
            
            // 12-hour clock: noon and midnight show as 12
            int displayHrs = hrs % 12 == 0 ? 12 : hrs % 12;
            // At 13:05, 13 % 12 = 1 and the minute 5 is padded to "05", giving "1:05 PM". At 9:30
            // the result is "9:30 AM".
            String time = displayHrs + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + am_pm;
            
            txtTime.setText(time);
        } catch (Exception e) {}
    }
    
    /**
     * Each step has its own try block, so a failure in one (say, no telephony service) still lets
     * the APN, signal and network steps run.
     */
    public void getPhoneInformations() {
        
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state to the receiver straight away.
            context.registerReceiver(batteryLevelListener, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            txtApn.setText(PhoneInformations.getAPNName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // With no connection, both network indicators are hidden. With Wi-Fi, only the level
            // image shows; with 3G, only the text shows. Any other status leaves both views as
            // they were.
            if (!AndroidInternet.isAvailable(context)) {
                txtNetwork.setVisibility(View.INVISIBLE);
                imgNetwork.setVisibility(View.INVISIBLE);
            }
            else {
                PhoneInformations.NetworkStatus netStatus = PhoneInformations.getNetworkStatus(context);
                if (netStatus == PhoneInformations.NetworkStatus.WIFI) {
                    txtNetwork.setVisibility(View.INVISIBLE);
                    imgNetwork.setVisibility(View.VISIBLE);
                    imgNetwork.setImageResource(PhoneInformations.getWifiLevelImage(context));
                }
                else if (netStatus == PhoneInformations.NetworkStatus.THREEG) {
                    txtNetwork.setVisibility(View.VISIBLE);
                    imgNetwork.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Setting the activity also triggers the first read of phone state.
     */
    public void setActivity(Activity context) {
        this.context = context;
        getPhoneInformations();
    }
    
    class CountDownRunner implements Runnable{
        public void run() {
            // The loop exits only on interrupt. Sleep clears the interrupt flag when it throws, so
            // the catch sets the flag again to end the loop.
            while(!Thread.currentThread().isInterrupted()){
                try {
                    showTime();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch(Exception e){}
            }
        }
    }
    
    /**
     * Reverses setActivity and initViews: it stops the clock thread, detaches the signal listener
     * and unregisters the receiver. unregisterReceiver throws if the receiver was never
     * registered, and the catch absorbs that.
     */
    public void onDestroy() {
        if (myThread != null)
            myThread.interrupt();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            context.unregisterReceiver(batteryLevelListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private BroadcastReceiver batteryLevelListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0, so an intent without "level" reports an empty battery.
            int rawlevel = intent.getIntExtra("level", 0);
            int plugged = intent.getIntExtra("plugged", 0);
            
            PhoneInformations.setBatteryLevel(rawlevel);
            PhoneInformations.setBatteryPlugged(plugged);

            imgBattery.setImageResource(PhoneInformations.getBatteryImage());
        }
    };
    
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength)
        {
            // GSM signal strength ranges 0..31; scale it to a percentage
            int signalLevel = (int) (  ( signalStrength.getGsmSignalStrength() / 31.0) * 100 );
            // A raw reading of 20 gives (20 / 31.0) * 100 = 64.5, which truncates to 64 before the
            // image lookup.
            imgPhoneNetwork.setImageResource(PhoneInformations.getPhoneNetworkImage(signalLevel));
            super.onSignalStrengthsChanged(signalStrength);
        }
};
}
