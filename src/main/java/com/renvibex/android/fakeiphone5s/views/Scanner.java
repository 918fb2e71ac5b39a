/*
 * Shows a simulated fingerprint scanner. Holding a finger on the scan box runs a scan line with a
 * looping sound; lifting it shows a random fingerprint animation and then a granted or denied
 * result. The result is not taken from the touch but from the accessGranted flag, which
 * toggleAccessGrant flips with a vibration. scanlineIsAnimating guards every stage, so a stage
 * whose scan has already ended does nothing, and stopAccess clears it to end the cycle. On a grant
 * the hosting activity, cast to LockscreenFingerprint_, is told to unlock.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.utils.ScannerAnimationUtils;
import com.renvibex.android.fakeiphone5s.views.lockscreen.LockscreenFingerprint_;
import com.renvibex.utils.AndroidToast;
import com.renvibex.utils.preferences.SharedPrefs;

import org.acra.ErrorReporter;

public class Scanner extends RelativeLayout {

    // activity context
    private Activity context = null;
    // animations
    protected Animation animScanline;
    // properties
    protected ImageView imgScanbox;
    /**
     * The view fields are bound by the subclass after its layout is inflated.
     */
    protected ImageView imgScanline;
    protected TextView txtAccess;
    protected ImageView imgFingerprint;
    // media
    private MediaPlayer scanPlayer = null;
    // just for cache
    private boolean scanlineIsAnimating = false;
    /**
     * Set in startSearchForMatching, which always runs before stopSearchForMatching stops it.
     */
    private AnimationDrawable imgFingerprintAnim;
    // helper when want to granted or denied
    private boolean accessGranted = false;

    public Scanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hook called once the child views are bound; empty here.
     */
    protected void initViews() {

    }

    /**
     * Only down and up matter: down starts a scan and up ends it, and every other action is
     * ignored.
     */
    void imgScanbox(MotionEvent event) {

        try {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                startScanner();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                stopScanner();
            }

        } catch (Exception ex) {
            showError(ex);
        }
    }

    private void startScanner() {

        // Repeated down events while a scan runs do not restart the animation or the sound.
        if (!scanlineIsAnimating) {

            scanlineIsAnimating = true;

            imgScanline.setVisibility(View.VISIBLE);
            imgScanline.startAnimation(animScanline);

            // sound
            if (SharedPrefs.getBoolean(getContext(), "allow_sounds")) {
                try {

                    // scanPlayer exists only after setActivity; before that the call throws and
                    // the exception is just printed.
                    scanPlayer.start();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    private void stopScanner() {

        // An up event with no running scan is ignored.
        if (scanlineIsAnimating) {

            animScanline.cancel();
            imgScanline.clearAnimation();

            startSearchForMatching();
        }
    }

    private void startSearchForMatching() {

        if (scanlineIsAnimating) {

            imgScanline.setVisibility(View.GONE);
            imgFingerprint.setVisibility(View.VISIBLE);

            // A random animation is picked on each scan; the resource has to be an
            // AnimationDrawable for the cast below.
            imgFingerprint.setBackgroundResource(ScannerAnimationUtils.getRandomAnimation());
            imgFingerprintAnim = (AnimationDrawable) imgFingerprint.getBackground();
            imgFingerprintAnim.start();

            // sound
            if (SharedPrefs.getBoolean(getContext(), "allow_sounds")) {
                try {

                    // Paused rather than stopped, so the same looping player can be started again
                    // on the next scan without being prepared.
                    scanPlayer.pause();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Delayed by the subclass so the fingerprint animation is visible before the result.
            stopSearchForMatching();
        }

    }

    protected void stopSearchForMatching() {

        if (scanlineIsAnimating) {

            imgFingerprint.setVisibility(View.GONE);
            imgFingerprint.clearAnimation();
            imgFingerprintAnim.stop();

            // The outcome comes only from the flag set by toggleAccessGrant.
            if (accessGranted) {
                accessGranted();
            } else {
                accessDenied();
            }
        }
    }

    protected void accessGranted() {

        if (scanlineIsAnimating) {

            txtAccess.setTextColor(Color.GREEN);
            txtAccess.setText(getContext().getString(R.string.access_granted));

            // The box background becomes the green result animation, started just below.
            imgScanbox.setBackgroundResource(R.anim.scanbox_granted);

            AnimationDrawable animScanbox = (AnimationDrawable) imgScanbox.getBackground();
            animScanbox.start();

            // force stop
            stopAccess();

            // sound
            playSound(R.raw.access_granted);

            // Unlock needs setActivity to have been called with a LockscreenFingerprint_ host.
            if (context != null) {
                ((LockscreenFingerprint_) context).unlock();
            }
        }

    }

    protected void accessDenied() {

        if (scanlineIsAnimating) {

            txtAccess.setTextColor(Color.RED);
            txtAccess.setText(getContext().getString(R.string.access_denied));

            // The box background becomes the red result animation, started just below.
            imgScanbox.setBackgroundResource(R.anim.scanbox_denied);

            AnimationDrawable animScanbox = (AnimationDrawable) imgScanbox.getBackground();
            animScanbox.start();

            // force stop
            stopAccess();

            // sound
            playSound(R.raw.access_denied);
        }

    }

    /**
     * Each sound uses its own player, released when it finishes, so overlapping sounds do not
     * share state.
     */
    protected void playSound(int resourceId) {

        if (SharedPrefs.getBoolean(getContext(), "allow_sounds")) {
            try {
                MediaPlayer mp = MediaPlayer.create(context, resourceId);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void stopAccess() {

        if (scanlineIsAnimating) {
            // Clearing the flag ends the cycle, so the next touch starts a new scan and any later
            // stage does nothing.
            scanlineIsAnimating = false;
            txtAccess.setText("");
            imgScanbox.setBackgroundResource(R.drawable.scanbox);
        }

    }

    /**
     * Shows a generic error toast and sends the exception to the ACRA reporter; failures here are
     * only printed.
     */
    public void showError(Exception ex) {

        try {
            AndroidToast.toast(getContext(), getResources().getString(R.string.common_toast_error_unexpected));
            ErrorReporter.getInstance().handleException(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call flips the outcome of the next scan and gives haptic feedback if vibrations are
     * allowed.
     */
    public void toggleAccessGrant() {

        if (accessGranted) {
            accessGranted = false;

            if (SharedPrefs.getBoolean(getContext(), "allow_vibrations")) {
                // Get instance of Vibrator from current Context
                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // denied :)
                long[] pattern = {0, 100};
                // The pattern means no delay, then 100 ms of vibration; -1 means no repeat.
                v.vibrate(pattern, -1);
            }

        } else {
            accessGranted = true;

            if (SharedPrefs.getBoolean(getContext(), "allow_vibrations")) {
                // Get instance of Vibrator from current Context
                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // A single 50 ms pulse, shorter than the denied pattern, marks the granted state.
                v.vibrate(50);
            }
        }
    }

    public void setActivity(Activity a) {

        this.context = a;

        // media
        try {
            // Any earlier player is released first so repeated calls do not keep two of them.
            if (scanPlayer != null) scanPlayer.release();
            scanPlayer = MediaPlayer.create(this.context, R.raw.scanning);
            // Looping keeps the scan sound playing until startSearchForMatching pauses it.
            scanPlayer.setLooping(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
