/*
 * Shows a section heading in a preferences list: a single text view whose text, colour and size
 * come from layout attributes or from a PrefsItem, with an optional "dark" or "xiangqi" theme.
 * Views are inflated first and configuration follows, so initViews always has the text view to
 * update. A missing title hides the heading entirely.
 */
package com.renvibex.utils.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.utils.R;

public class PrefsSeparator extends LinearLayout {

    protected TextView txtSeparator;

    protected String text = null;
    protected int textColor = Color.parseColor("#84B325");
    protected int textSize = 20;
    protected String theme = null;

    public PrefsSeparator(Context context) {
        super(context);
        bindViews();
    }

    public PrefsSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are bound before the attributes are read, so initFromXML can write to txtSeparator
        // directly.
        bindViews();
        initFromXML(attrs);
    }

    public void bindViews() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.common_prefs_separator, null);
        txtSeparator = view.findViewById(R.id.txtSeparator);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initFromPrefsItem(PrefsItem item){
        // A title of -1 means no heading: text becomes null and initViews sets the view to GONE,
        // so it takes up no space.
        if(item.getTitle() != -1) text = getContext().getString(item.getTitle());
        else text = null;
        theme = item.getTheme();
        if(theme != null) applyTheme();
        initViews();
    }

    public void initFromXML(AttributeSet attrs){
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Prefs);

            text = PrefsHelper.getString(a, R.styleable.Prefs_prefsText);
            theme = PrefsHelper.getString(a, R.styleable.Prefs_prefsTheme);
            if(theme != null) applyTheme();
            a.recycle();
            initViews();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * "dark" gives white text at 15 dip and "xiangqi" brown text at 25 dip; any other theme keeps
     * the green 20 dip defaults.
     */
    public void applyTheme(){
        if(theme != null && theme.equals("dark")){
            textColor = Color.parseColor("#FFFFFF");
            textSize = 15;
        }else if(theme != null && theme.equals("xiangqi")){
            textColor = Color.parseColor("#452400");
            textSize = 25;
        }
    }

    public void initViews(){
        if(text != null) {
            txtSeparator.setText(text);
            txtSeparator.setTextColor(textColor);
            txtSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        else txtSeparator.setVisibility(View.GONE);
    }
}
