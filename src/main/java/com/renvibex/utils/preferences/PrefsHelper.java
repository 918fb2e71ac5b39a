/*
 * Reads optional styled attributes, returning null or false when the attribute is absent so that
 * callers see unset values plainly.
 */
package com.renvibex.utils.preferences;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class PrefsHelper {

    /**
     * Reading does not recycle the array; the caller still owns it and recycles it afterwards.
     */
    public static Drawable getDrawable(TypedArray array, int resIndex) {
        return (array.hasValue(resIndex)) ? array.getDrawable(resIndex) : null;
    }

    public static String getString(TypedArray array, int resIndex) {
        return (array.hasValue(resIndex)) ? array.getString(resIndex) : null;
    }

    public static boolean getBoolean(TypedArray array, int resIndex) {
        return (array.hasValue(resIndex)) ? array.getBoolean(resIndex, false) : false;
    }

}
