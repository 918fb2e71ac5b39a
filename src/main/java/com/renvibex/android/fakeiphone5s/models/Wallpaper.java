package com.renvibex.android.fakeiphone5s.models;

public class Wallpaper {

    public enum Type {
        STANDARD
    }

    private Type type;
    private int resource;

    public Wallpaper(Type type, int resource) {
        this.type = type;
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
