/*
 * Binds ControlCenter to its control_center layout. The first onFinishInflate inflates the layout
 * into the view and looks up the brightness and airplane widgets. It then attaches click listeners
 * that forward to the parent's handlers and finally calls initViews. This order matters because
 * initViews reads the bound widgets. The mAlreadyInflated_ flag lets both the framework and build
 * call onFinishInflate without inflating twice.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.renvibex.android.fakeiphone5s.R;

public final class ControlCenter_
        extends ControlCenter {

    // Keeps the layout from being inflated more than once
    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public ControlCenter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
        }
    }

    private void afterSetContentView_() {
        btnBrightnessAuto = ((ToggleButton) findViewById(R.id.btnBrightnessAuto));
        btnAirplane = ((ToggleButton) findViewById(R.id.btnAirplane));
        skbBrightness = ((SeekBar) findViewById(R.id.skbBrightness));
        {
            View view = findViewById(R.id.btnLockscreen);
            // Each button is optional: an id absent from the layout simply gets no listener rather
            // than causing a failure.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlCenter_.this.btnLockscreenClicked();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.btnCamera);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlCenter_.this.btnCameraClicked();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.btnAirdrop);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handlers that depend on the toggle state receive the clicked view; the
                        // other handlers take no arguments.
                        ControlCenter_.this.btnAirdropClicked(view);
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.btnAirplay);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlCenter_.this.btnAirplayClicked(view);
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.btnBrightnessAuto);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlCenter_.this.btnBrightnessAutoClicked(view);
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.btnClock);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlCenter_.this.btnClockClicked();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.btnCalc);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlCenter_.this.btnCalcClicked();
                    }
                });
            }
        }
        // Must stay last, after every widget lookup, because initViews dereferences skbBrightness
        // and btnBrightnessAuto.
        initViews();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root attaches the inflated children to this view, so the
            // findViewById calls that follow search them.
            inflate(getContext(), R.layout.control_center, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * For instances made in code, the constructor alone adds no children, so the manual
     * onFinishInflate call is what fills the view.
     */
    public static ControlCenter build(Context context, AttributeSet attrs) {
        ControlCenter_ instance = new ControlCenter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }


}
