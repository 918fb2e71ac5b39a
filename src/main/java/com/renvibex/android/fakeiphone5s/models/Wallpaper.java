/*
 * A wallpaper, held as the drawable resource id that getResource returns; STANDARD is the only
 * Type.
 */
package com.renvibex.android.fakeiphone5s.models;

public class Wallpaper {

    public enum Type {
        STANDARD
    }

    private int resource;

    public Wallpaper(Type type, int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
