/*
 * Shows a preference row made of a labelled checkbox and a button whose caption shows a stored
 * integer level, edited in steps from 0 to 5. Configuration comes either from layout attributes or
 * from a PrefsItem, and both paths set the label, the preference key, the invert flag and an
 * optional theme before refreshing the views. The level is kept in SharedPrefs under the key held
 * in name. updateSensitivity reads it, renders it through sensivity and writes it back, so every
 * refresh leaves the stored value and the button text in step. Tapping either view opens a
 * seek-bar dialog that stores a new level.
 */
package com.renvibex.utils.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.renvibex.utils.AndroidDialog;
import com.renvibex.utils.R;
import com.renvibex.utils.drawable.SeekBarDrawable;

public class PrefsSensitivity extends LinearLayout {

    protected CheckBox ckbSensitivity;
    protected Button btnSensitivity;

    /**
     * text also acts as a readiness flag: updateSensitivity leaves the views untouched while it is
     * null, so a row built with the one-argument constructor stays blank until initFromPrefsItem
     * supplies a title.
     */
    protected String text = null;
    /**
     * Preference key for the level, passed straight to SharedPrefs, so two rows that share a name
     * share one stored value.
     */
    protected String name = null;
    /**
     * When true the scale runs from minus to plus (0 is "--", 5 is "+++"); when false it runs the
     * other way (0 is "+++", 5 is "--").
     */
    protected boolean invert = false;
    /**
     * The checkbox drawable, colour and text size are defaults that applyTheme may overwrite;
     * updateSensitivity applies textSize in dip but paddingLeft in raw pixels.
     */
    protected int ckbSelector =  R.drawable.common_settings_checkbox_selector;
    protected int textColor = Color.parseColor("#84B325");
    protected String theme = null;
    protected int textSize = 20;
    protected int paddingLeft = 15;

    public PrefsSensitivity(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Attributes are read before bindViews inflates the row, so the fields they set take effect
     * when bindViews refreshes the new views.
     */
    public PrefsSensitivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromXML(attrs);
        bindViews();
    }

    public void bindViews() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and added below, so the layout root's own params are replaced by
        // match-parent width and wrap-content height.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.common_prefs_sensitivity, null);
        ckbSensitivity = view.findViewById(R.id.ckbSensitivity);
        btnSensitivity = view.findViewById(R.id.btnSensitivity);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initViews();
        updateSensitivity();
    }

    /**
     * The title is looked up as a string resource id, so item.getTitle() must name a valid
     * resource here; the theme is applied before the refresh so its colours and sizes reach the
     * views.
     */
    public void initFromPrefsItem(PrefsItem item) {
        text = getContext().getString(item.getTitle());
        name = item.getPrefName();
        theme = item.getTheme();
        invert = item.isInvert();
        if(theme != null) applyTheme();
        initViews();
        updateSensitivity();
    }

    public void initFromXML(AttributeSet attrs){
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Prefs);

            name = PrefsHelper.getString(a, R.styleable.Prefs_prefsName);
            text = PrefsHelper.getString(a, R.styleable.Prefs_prefsText);
            invert = PrefsHelper.getBoolean(a, R.styleable.Prefs_prefsInvert);
            theme = PrefsHelper.getString(a, R.styleable.Prefs_prefsTheme);
            if(theme != null) applyTheme();
            // The TypedArray is recycled only after all four attributes are read; any exception in
            // this block is printed and the remaining steps are skipped.
            a.recycle();
            initViews();
            updateSensitivity();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One listener is shared by the checkbox and the button, so tapping either the label or the
     * value opens the same dialog.
     */
    public void initViews(){
        updateSensitivity();
        ckbSensitivity.setOnClickListener(sensitivityListener);
        btnSensitivity.setOnClickListener(sensitivityListener);
    }

    /**
     * Reads the stored level, shows its symbol on the button, restyles both views and then writes
     * the same level back. A missing key yields -1 from SharedPrefs.getInt, which shows as "??"
     * and is then stored as -1.
     */
    public void updateSensitivity(){
        if(text != null){
            int sensitivity = 0;
            try{
                sensitivity = SharedPrefs.getInt(getContext(), name);
            }catch(Exception e){
                e.printStackTrace();
            }

            btnSensitivity.setText(sensivity(sensitivity));
            btnSensitivity.setTypeface(Typeface.DEFAULT);
            btnSensitivity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            btnSensitivity.setTextColor(textColor);

            ckbSensitivity.setText(text);
            ckbSensitivity.setTextColor(textColor);
            ckbSensitivity.setButtonDrawable(ckbSelector);
            ckbSensitivity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ckbSensitivity.setPadding(paddingLeft, 0, 0, 0);

            try{
                SharedPrefs.editInt(getContext(), name, sensitivity);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only "dark" changes anything (white text, size 15, the dark checkbox drawable); callers
     * check theme for null first because equals is called on it.
     */
    public void applyTheme(){
        if(theme.equals("dark")){
            ckbSelector =  R.drawable.common_settings_checkbox_selector_dark;
            textColor = Color.parseColor("#FFFFFF");
            textSize = 15;
        }
    }

    View.OnClickListener sensitivityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try{
                final SeekBar seek = new SeekBar(getContext());
                // A max of 5 gives progress values 0 to 5, exactly the cases that sensivity maps
                // to a symbol.
                seek.setMax(5);

                int curentValue = SharedPrefs.getInt(getContext(), name);
                Resources res = getResources();
                // The sign passed to the drawable follows invert, and the drawable starts at the
                // stored level.
                Drawable drawable = new SeekBarDrawable(res, invert ? "-" : "+", 2000, curentValue < 2);
                drawable.setLevel(curentValue);
                seek.setProgressDrawable(drawable);
                seek.setProgress(curentValue);

                AndroidDialog.createSeekBar(getContext(), seek, text, "Ok", "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stores the chosen progress, then updateSensitivity reads it back, so the
                        // button text and the styling are refreshed from the saved value.
                        btnSensitivity.setText(sensivity(seek.getProgress()));
                        btnSensitivity.setTypeface(Typeface.DEFAULT);
                        SharedPrefs.editInt(getContext(), name, seek.getProgress());
                        updateSensitivity();

                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Maps a level to its display symbol. For example, 2 gives "~" when inverted and "+"
     * otherwise, and any value outside 0 to 5, such as the -1 default, gives "??".
     */
    private String sensivity(int currentValue){
        String retour;

        if(invert){
            switch (currentValue){

                case 0:
                    retour = "--";
                    break;
                case 1:
                    retour = "-";
                    break;
                case 2:
                    retour = "~";
                    break;
                case 3:
                    retour = "+";
                    break;
                case 4:
                    retour = "++";
                    break;
                case 5:
                    retour = "+++";
                    break;
                default:
                    retour = "??";
                    break;
            }
        }else {
            switch (currentValue) {
                case 0:
                    retour = "+++";
                    break;
                case 1:
                    retour = "++";
                    break;
                case 2:
                    retour = "+";
                    break;
                case 3:
                    retour = "=";
                    break;
                case 4:
                    retour = "-";
                    break;
                case 5:
                    retour = "--";
                    break;
                default:
                    retour = "??";
                    break;
            }
        }

        return retour;
    }
}
