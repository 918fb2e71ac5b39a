/*
 * Describes one settings row: a kind, a title resource and only the fields that kind uses. Rows
 * can be made only through the static factories, which leave unused fields at their defaults:
 * empty prefName, title -1, icon -1, null theme and false invert. generateView picks the view
 * class by kind and passes this item to that view's initializer. For INTENT rows it instead sets
 * the title and icon directly and adds a click that starts the target activity.
 */
package com.renvibex.utils.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvibex.utils.R;

public class PrefsItem {
    public enum Type {
        BOOLEAN, SENSITIVITY, COLOR, INTENT, SEPARATOR
    }

    private String prefName = "";
    /**
     * Stays -1 for an untitled separator.
     */
    private int title = -1;
    /**
     * Only sensitivity(..., invert) sets it; other rows always report false.
     */
    private boolean invert = false;
    private Type type;
    private String theme = null;
    private Class intentClass = null;
    private int icon = -1;

    /**
     * Private, so rows are made only through the factories, each of which sets type.
     */
    private PrefsItem() {
    }

    /**
     * title and icon are resource ids, and intentClass is the activity to launch; no preference
     * name is set.
     */
    public static PrefsItem intent(int title, Class intentClass, int icon) {
        PrefsItem i = new PrefsItem();
        i.type = Type.INTENT;
        i.title = title;
        i.intentClass = intentClass;
        i.icon = icon;
        return i;
    }

    /**
     * A null theme gives the view's default look.
     */
    public static PrefsItem bool(int title, String prefName) {
        return bool(title, prefName, null);
    }

    public static PrefsItem bool(int title, String prefName, String theme) {
        PrefsItem i = new PrefsItem();
        i.type = Type.BOOLEAN;
        i.title = title;
        i.prefName = prefName;
        i.theme = theme;
        return i;
    }

    public static PrefsItem color(int title, String prefName) {
        return color(title, prefName, null);
    }

    public static PrefsItem color(int title, String prefName, String theme) {
        PrefsItem i = new PrefsItem();
        i.type = Type.COLOR;
        i.title = title;
        i.prefName = prefName;
        i.theme = theme;
        return i;
    }

    public static PrefsItem sensitivity(int title, String prefName) {
        return sensitivity(title, prefName, null, false);
    }

    public static PrefsItem sensitivity(int title, String prefName, String theme, boolean invert) {
        PrefsItem i = new PrefsItem();
        i.type = Type.SENSITIVITY;
        i.title = title;
        i.prefName = prefName;
        i.theme = theme;
        i.invert = invert;
        return i;
    }

    public static PrefsItem separator() {
        PrefsItem i = new PrefsItem();
        i.type = Type.SEPARATOR;
        return i;
    }

    public static PrefsItem separator(int title) {
        PrefsItem i = new PrefsItem();
        i.type = Type.SEPARATOR;
        i.title = title;
        return i;
    }

    public String getPrefName() {
        return prefName;
    }

    public int getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public String getTheme() {
        return theme;
    }

    public boolean isInvert() {
        return invert;
    }

    /**
     * Builds a new view on every call. type is never null, because every factory sets it.
     */
    public View generateView(final Context context) {
        LinearLayout view = null;
        if (type.equals(Type.BOOLEAN)) {
            view = new PrefsBoolean(context);
            ((PrefsBoolean) view).initFromPrefsItem(this);
        } else if (type.equals(Type.COLOR)) {
            view = new PrefsColor(context);
            ((PrefsColor) view).initFromPrefsItem(this);
        } else if (type.equals(Type.SENSITIVITY)) {
            view = new PrefsSensitivity(context);
            ((PrefsSensitivity) view).initFromPrefsItem(this);
        } else if (type.equals(Type.SEPARATOR)) {
            view = new PrefsSeparator(context);
            ((PrefsSeparator) view).initFromPrefsItem(this);
        } else if (type.equals(Type.INTENT)) {
            // Unlike the other kinds, this view is filled from the title and icon ids, not from
            // the item.
            view = new PrefsItemWithImage(context);
            ((PrefsItemWithImage) view).initWithValues(title, icon);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent detailIntent = new Intent(context, intentClass);
                    // The launched activity can read this boolean extra to tell that it was opened
                    // from settings.
                    detailIntent.putExtra("comeFromSettings", true);
                    context.startActivity(detailIntent);
                    // If context is not an Activity, the cast fails silently and only the
                    // transition animation is skipped.
                    try {
                        ((Activity) context).overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
                    } catch (Exception ex) {
                        // do nothing
                    }
                }
            });
        }
        return view;
    }
}
