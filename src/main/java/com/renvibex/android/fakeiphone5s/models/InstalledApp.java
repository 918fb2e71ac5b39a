/*
 * Immutable record of one launcher entry: its display label, its icon and its package name.
 * shouldProposeDownload picks out entries whose package name contains one of three fixed strings.
 */
package com.renvibex.android.fakeiphone5s.models;

import android.graphics.drawable.Drawable;

public class InstalledApp{

    //private String to contains the name of the installed application
    private final String name;

    //private Drawable to contains the icone of the installed application
    private final Drawable picture;

    //package name of the application
    private final String packageName;

    public InstalledApp(String name, Drawable picture, String packageName) {
        this.name = name;
        this.picture = picture;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getPicture() {
        return picture;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Matches substrings anywhere in the package name, not just prefixes. A null packageName
     * throws NullPointerException.
     */
    public boolean shouldProposeDownload(){
        return (packageName.contains("com.renvibex.android")
                || packageName.contains("com.pbs.android")
                || packageName.contains("com.poyo.cowbox"));
    }
}
