/*
 * Shows one checkbox row tied to a boolean that SharedPrefs stores under a preference name. The
 * row is set up either from XML attributes or, after the code-only constructor, from a PrefsItem.
 * Both paths set text, name and theme, apply the theme, attach the click handler and draw the
 * current value. A click saves the checkbox's new checked state and redraws the row with the
 * matching on or off image.
 */
package com.renvibex.utils.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvibex.utils.R;

public class PrefsBoolean extends LinearLayout {
    protected CheckBox ckbPrefs;
    protected String text = null, name = null;
    /**
     * Drawn to the right of the label; updateCheckBox chooses one of the two from the stored
     * value.
     */
    protected Drawable imgOn = null, imgOff = null;
    /**
     * Light-theme defaults that applyTheme may overwrite. paddingLeft is passed to setPadding in
     * pixels, while textSize is applied in dip.
     */
    protected int ckbSelector = R.drawable.common_settings_checkbox_selector, textColor = Color.parseColor("#84B325"),
            paddingLeft = 15, textSize = 20;
    protected String theme = null;

    /**
     * bindViews must come first, because initFromXML ends up using ckbPrefs.
     */
    public PrefsBoolean(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        initFromXML(attrs);
    }

    /**
     * Leaves text null, so updateCheckBox draws nothing until initFromPrefsItem runs.
     */
    public PrefsBoolean(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates with a null root, so the layout params are given in addView. It also loads the
     * default on/off drawables that a dark theme later replaces.
     */
    public void bindViews() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_prefs_boolean, null);
        ckbPrefs = (CheckBox) layout.findViewById(R.id.ckbPref);
        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imgOn = getContext().getResources().getDrawable(R.drawable.common_settings_yes);
        imgOff = getContext().getResources().getDrawable(R.drawable.common_settings_no);
    }

    public void initFromPrefsItem(PrefsItem item) {
        text = getContext().getString(item.getTitle());
        name = item.getPrefName();
        theme = item.getTheme();
        // The theme has to change the fields before initViews and updateCheckBox read them.
        if (theme != null) {
            applyTheme();
        }
        initViews();
        updateCheckBox();
    }

    /**
     * Any exception, including one from initViews, is caught here.
     */
    public void initFromXML(AttributeSet attrs) {
        try {
            // Through PrefsHelper, an absent attribute becomes null.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Prefs);
            text = PrefsHelper.getString(a, R.styleable.Prefs_prefsText);
            name = PrefsHelper.getString(a, R.styleable.Prefs_prefsName);
            theme = PrefsHelper.getString(a, R.styleable.Prefs_prefsTheme);
            if (theme != null) {
                applyTheme();
            }
            // The TypedArray is recycled as soon as its values are copied into fields.
            a.recycle();
            initViews();
            updateCheckBox();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only "dark" and "xiangqi" change anything, and any other value, including null, keeps the
     * defaults. "xiangqi" changes only the text color and size, keeping the light drawables and
     * selector.
     */
    public void applyTheme() {
        if (theme != null && theme.equals("dark")) {
            imgOn = getContext().getResources().getDrawable(R.drawable.common_settings_yes_dark);
            imgOff = getContext().getResources().getDrawable(R.drawable.common_settings_no_dark);
            ckbSelector = R.drawable.common_settings_checkbox_selector_dark;
            textColor = Color.parseColor("#FFFFFF");
            textSize = 15;
        } else if (theme != null && theme.equals("xiangqi")) {
            textColor = Color.parseColor("#452400");
            textSize = 25;
        }
    }

    public void initViews() {
        // In the layout editor's preview nothing is bound or read.
        if (isInEditMode()) {
            return;
        }
        updateCheckBox();
        ckbPrefs.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // CheckBox toggles its own state before calling onClick, so isChecked already
                // holds the new value that gets saved.
                SharedPrefs.editBoolean(getContext(), name, ckbPrefs.isChecked());
                updateCheckBox();
            }
        });
    }

    public void updateCheckBox() {
        if (isInEditMode()) {
            return;
        }
        Drawable img = imgOff;
        // With no text the method does nothing, so the row stays blank.
        if (text != null) {
            boolean status = false;
            try {
                // If the read fails, status stays false and the row shows the off image.
                status = SharedPrefs.getBoolean(getContext(), name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (status) {
                img = imgOn;
            }
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
            // image does not appear at the intended size.
            img.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.settings_checkbox_width),
                    getContext().getResources().getDimensionPixelSize(R.dimen.settings_checkbox_height));
            ckbPrefs.setText(text);
            ckbPrefs.setChecked(status);
            ckbPrefs.setCompoundDrawables(null, null, img, null);
            ckbPrefs.setButtonDrawable(ckbSelector);
            ckbPrefs.setTextColor(textColor);
            ckbPrefs.setPadding(paddingLeft, 0, 0, 0);
            ckbPrefs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }
}
