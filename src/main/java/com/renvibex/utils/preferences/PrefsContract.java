/*
 * Declares typed get and edit pairs for stored preferences, each keyed by a name and given a
 * Context.
 */
package com.renvibex.utils.preferences;

import android.content.Context;

public interface PrefsContract {

    public abstract Boolean getBoolean(Context context, String name);

    public abstract void editBoolean(Context context, String name, Boolean value);

    public abstract String getString(Context context, String name);

    public abstract void editString(Context context, String name, String value);

    public abstract Float getFloat(Context context, String name);

    public abstract void editFloat(Context context, String name, Float value);

    /**
     * The int and long getters return primitives, so an implementation must yield a value for a
     * missing key. The Boolean, String and Float getters can return null.
     */
    public abstract int getInt(Context context, String name);

    public abstract void editInt(Context context, String name, int value);

    public abstract long getLong(Context context, String name);

    public abstract void editLong(Context context, String name, long value);
}
