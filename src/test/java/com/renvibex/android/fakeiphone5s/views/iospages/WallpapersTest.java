/*
 * Checks the wallpaper picker opened through the SET_WALLPAPER action. The pager opens on the
 * saved wallpaper id. Cancel finishes without touching either the preference or WallpaperManager.
 * Save stores the chosen page and sets that page's resource as the system wallpaper. Afterwards,
 * Home's window shows the wallpaper behind it.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.WallpaperCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    @Test
    public void setWallpaperPagesFromTheSavedOneCancelKeepsItAndSaveSetsTheChoice() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Seeding the id before the activity starts is what makes the pager open on page 2.
        Prefs.editInt(app, Prefs.WALLPAPER_ID, 2);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // The resource is taken from collection entry 5, the same page the pager is moved to, so
        // the wallpaper checks match the user's choice.
        int chosen = WallpaperCollection.getInstance(app).get(5).getResource();

        // The launch goes by action, not by class, so this also checks that the action resolves to
        // Wallpapers_.
        Activity wallpapers = Home.startResolved(new Intent("android.intent.action.SET_WALLPAPER")).get();
        assertTrue(wallpapers instanceof Wallpapers_);
        ViewPager pager = (ViewPager) wallpapers.findViewById(R.id.viewPager);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(5, false);
        wallpapers.findViewById(R.id.btnCancel).performClick();
        assertTrue(wallpapers.isFinishing());
        assertEquals(2, Prefs.getInt(app, Prefs.WALLPAPER_ID));
        // Cancel must leave both stores as they were: the preference stays 2 and the page-5
        // resource is not set.
        assertFalse(manager.hasResourceWallpaper(chosen));

        // A fresh activity is needed because the first one is already finishing.
        wallpapers = Home.startResolved(new Intent("android.intent.action.SET_WALLPAPER")).get();
        pager = (ViewPager) wallpapers.findViewById(R.id.viewPager);
        pager.setCurrentItem(5, false);
        wallpapers.findViewById(R.id.btnSave).performClick();
        assertTrue(wallpapers.isFinishing());
        assertEquals(5, Prefs.getInt(app, Prefs.WALLPAPER_ID));
        assertTrue(manager.hasResourceWallpaper(chosen));

        Activity home = Home.launch().get();
        // The flag is tested by masking, because the window may carry other flags as well.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
    }
}
