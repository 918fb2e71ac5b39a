package com.renvibex.android.fakeiphone5s.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage1_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage2_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageApps_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageCommunity_;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeScreenShowsItsPagesInOrderAndItsDrawer() throws Exception {
        Activity home = Home.launch().get();
        assertTrue(home instanceof Main_);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(home.findViewById(R.id.viewTopBar));
        assertNotNull(home.findViewById(R.id.viewDock));

        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        int apps = InstalledAppCollection.getInstance(home).size();
        int count = 1 + 2 + (apps / 16 + 1) + 1;
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ((CirclePageIndicator) home.findViewById(R.id.viewPagerIndic)).getCurrentPage());
        Class<?>[] pages = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            pages[i] = pager.getAdapter().instantiateItem(pager, i).getClass();
        }
        assertNotNull(((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.imgLoupe));
        assertEquals(IOSPage1_.class, pages[1]);
        assertEquals(IOSPage2_.class, pages[2]);
        for (int i = 3; i < count - 1; i++) {
            assertEquals(IOSPageApps_.class, pages[i]);
        }
        assertEquals(IOSPageCommunity_.class, pages[count - 1]);

        WrappingSlidingDrawer drawer = (WrappingSlidingDrawer) home.findViewById(R.id.sldControlCenter);
        ImageButton handle = (ImageButton) home.findViewById(R.id.handle);
        assertNotNull(handle.getAnimation());
        drawer.open();
        assertEquals(R.drawable.cc_hide, Home.imageOf(handle));
        drawer.close();
        assertEquals(R.drawable.common_transparent, Home.imageOf(handle));

        pager.setCurrentItem(0, false);
        Home.settle();
        // The global search is asked for; this device has no search app to answer it.
        assertEquals("No global search activity found.", ShadowLog.getLogsForTag("SearchManager").get(0).msg);
    }

    @Test
    public void ratePromptComesOnTheSecondStartAndVersionNotesAfterAnUpdate() throws Exception {
        Home.launch();
        assertNull(ShadowDialog.getLatestDialog());
        Home.launch();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtRate));

        Activity home = Home.launch().get();
        Prefs.editBoolean(home, "show_version_update_" + home.getString(R.string.version_name), false);
        Home.launch();
        assertEquals(home.getString(R.string.change_log), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
