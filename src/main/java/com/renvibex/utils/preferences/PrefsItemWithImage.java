/*
 * Shows a row with an icon and a label, which PrefsItem uses for rows that open an activity. From
 * XML it reads the text and icon attributes, falling back to empty text and a transparent
 * drawable. From code, initWithValues sets both from resource ids. Click handling is added by the
 * code that creates the row.
 */
package com.renvibex.utils.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.utils.R;

public class PrefsItemWithImage extends LinearLayout {

    protected ImageView imgItemWithImage;
    protected TextView txtItemWithImage;
    /**
     * Set only on the XML path; initWithValues writes straight to the TextView.
     */
    protected String text = null;
    protected Drawable icon = null;

    public PrefsItemWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        initFromXML(attrs);
    }

    public PrefsItemWithImage(Context context) {
        super(context);
        bindViews();
    }

    public void bindViews() {
        // Inflates with a null root, so the layout params are given in addView.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_settings_item_with_image, null);
        imgItemWithImage = (ImageView) layout.findViewById(R.id.imgItemWithImage);
        txtItemWithImage = (TextView) layout.findViewById(R.id.txtItemWithImage);
        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both arguments are resource ids, passed straight to the views.
     */
    public void initWithValues(int textResId, int imgResId) {
        txtItemWithImage.setText(textResId);
        imgItemWithImage.setImageResource(imgResId);
    }

    /**
     * Any failure is caught and printed, which can leave the label or the icon unset.
     */
    public void initFromXML(AttributeSet attrs) {
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Prefs);
            text = PrefsHelper.getString(a, R.styleable.Prefs_prefsText);
            if (text == null) {
                text = "";
            }
            txtItemWithImage.setText(text);
            // TypedArray.getDrawable gives null when the attribute is absent, and the null check
            // covers that case.
            icon = a.getDrawable(R.styleable.Prefs_prefsIcon);
            if (icon == null) {
                // The transparent fallback keeps an image in the icon slot while showing nothing.
                icon = getContext().getResources().getDrawable(R.drawable.common_transparent);
            }
            imgItemWithImage.setImageDrawable(icon);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
