/*
 * Shows a row with a color swatch tied to an int color that SharedPrefs stores under a preference
 * name. Clicking the label, the checkbox, the button or either color view opens a color picker
 * seeded with the stored value. Choosing a color paints the swatch and saves the int. After setup
 * from XML or from a PrefsItem, initViews attaches the shared listener and paints the swatch from
 * the stored value.
 */
package com.renvibex.utils.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvibex.utils.AndroidColorPicker;
import com.renvibex.utils.Logs;
import com.renvibex.utils.R;

public class PrefsColor extends LinearLayout {

    /**
     * layoutColorShow is the swatch: its background color shows the stored value.
     */
    protected View layoutColor, layoutColorShow;
    protected CheckBox ckbColor;
    protected Button btnColor;
    protected String text = null, name = null;
    /**
     * One listener is shared by four views. It reads the stored color on every click, so the
     * picker always opens on the last saved value.
     */
    OnClickListener colorListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                final int color = SharedPrefs.getInt(getContext(), name);
                AndroidColorPicker dialog = new AndroidColorPicker(getContext(), color, R.drawable.common_button,
                        "                                             ", "Ok", "Back",
                        new AndroidColorPicker.OnColorChangedListener() {

                            @Override
                            public void colorChanged(int color) {
                                // Only colorChanged paints and saves; currentColorChanged is
                                // empty, so those updates change neither the swatch nor the stored
                                // value.
                                layoutColorShow.setBackgroundColor(color);
                                SharedPrefs.editInt(getContext(), name, color);
                            }

                            @Override
                            public void currentColorChanged(int color) {
                            }
                        });
                dialog.show();
            } catch (Exception e) {
                // On failure the error is printed and logged, and no dialog is shown.
                e.printStackTrace();
                Logs.error(e.getMessage());
            }
        }
    };

    /**
     * bindViews must run before initFromXML, because initViews uses the views it looks up.
     */
    public PrefsColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        initFromXML(attrs);
    }

    public PrefsColor(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates with a null root, so the layout params are given in addView; the four views are
     * looked up here for later wiring.
     */
    public void bindViews() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_prefs_color, null);
        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutColor = layout.findViewById(R.id.layoutColor);
        layoutColorShow = layout.findViewById(R.id.layoutColorShow);
        ckbColor = (CheckBox) layout.findViewById(R.id.ckbColor);
        btnColor = (Button) layout.findViewById(R.id.btnColor);
    }

    public void initFromPrefsItem(PrefsItem item) {
        text = getContext().getString(item.getTitle());
        // The item's theme is not read, so every color row looks the same.
        name = item.getPrefName();
        initViews();
    }

    /**
     * Missing attributes become empty strings rather than null, so name and text are always set.
     */
    public void initFromXML(AttributeSet attrs) {
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Prefs);
            String tmp = a.getString(R.styleable.Prefs_prefsName);
            if (tmp != null) {
                name = tmp;
            } else {
                name = "";
            }
            tmp = a.getString(R.styleable.Prefs_prefsText);
            if (tmp != null) {
                text = tmp;
            } else {
                text = "";
            }
            a.recycle();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the label only when text is non-null, attaches the same listener to all four views and
     * paints the swatch from the stored int.
     */
    public void initViews() {
        if (text != null) {
            ckbColor.setText(text);
        }
        layoutColor.setOnClickListener(colorListener);
        layoutColorShow.setOnClickListener(colorListener);
        ckbColor.setOnClickListener(colorListener);
        btnColor.setOnClickListener(colorListener);
        layoutColorShow.setBackgroundColor(SharedPrefs.getInt(getContext(), name));
    }

}
