package com.renvibex.android.fakeiphone5s;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
