/*
 * Process-wide, lazily built list of the bundled wallpapers, each one STANDARD and backed by a
 * drawable resource. A wallpaper's position in the list is the id stored under WALLPAPER_ID.
 * getCurrentWallpaper reads that stored id and uses it directly as the index into the list.
 */
package com.renvibex.android.fakeiphone5s.models;

import android.content.Context;

import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;

import java.util.ArrayList;

public class WallpaperCollection extends ArrayList<Wallpaper> {

    private static WallpaperCollection instance = null;

    public static WallpaperCollection getInstance(Context context){
        if (instance == null) {
            instance = new WallpaperCollection();
            instance.feed(context);
        }

        return instance;
    }

    private WallpaperCollection(){
    }

    private void feed(Context context){
        //first one is always the default one
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_standard));

        // Ids follow the order of these lines, not the resource names: id 1 is wallpaper_1 and id
        // 2 is wallpaper_9. Reordering or inserting entries changes which wallpaper a saved id
        // selects. There are 12 entries, with ids 0 to 11.
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_1));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_9));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_11));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_10));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_2));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_3));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_4));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_5));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_6));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_8));
        add(new Wallpaper(Wallpaper.Type.STANDARD, R.drawable.wallpaper_7));
    }

    @Override
    public Wallpaper[] toArray() {
        Wallpaper[] wallpapers = new Wallpaper[size()];

        for (int id = 0; id < size(); id++)
            wallpapers[id] = get(id);

        return wallpapers;
    }

    public static Wallpaper getCurrentWallpaper(Context context){
        // A stored id outside 0 to 11 throws IndexOutOfBoundsException. Prefs.reset writes 0,
        // which selects the default entry.
        return getInstance(context).get(Prefs.getInt(context, Prefs.WALLPAPER_ID));
    }
}
