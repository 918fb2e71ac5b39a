/*
 * Shows one app tile as an icon plus a label inside a RelativeLayout. The name and icon are kept
 * in fields first, from XML attributes or from the setters. They reach imgIcon and txtName once a
 * subclass has bound those views and calls initViews. Until then the setters only store the
 * values.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;

public class App extends RelativeLayout {

    protected ImageView imgIcon;

    protected TextView txtName;

    protected Drawable icon = null;
    protected String name = null;

    public App(Context context) {
        super(context);
    }

    public App(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromXML(attrs);
    }

    public App(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromXML(attrs);
    }

    public void initFromXML(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.App);

        String name = a.getString(R.styleable.App_name);
        // A missing name attribute becomes an empty string, so tiles built from XML never carry a
        // null name; the one-argument constructor skips this method and leaves it null.
        if (name != null) this.name = name;
        else this.name = "";

        Drawable icon = a.getDrawable(R.styleable.App_icon);
        // A missing icon attribute leaves the field unchanged, which is null by default.
        if (icon != null) this.icon = icon;

        // The TypedArray is released here, so no attribute may be read from it after this line.
        a.recycle();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (imgIcon != null) {
            imgIcon.setBackgroundDrawable(icon);
        }
    }

    public void setName(String name) {
        this.name = name;
        if (txtName != null) {
            txtName.setText(name);
        }
    }


    public void initViews() {
        if (name != null && txtName != null) txtName.setText(name);
        if (icon != null && imgIcon != null) imgIcon.setBackgroundDrawable(icon);
    }

}
