/*
 * Shows a dialog with a grid of other apps, where tapping a tile opens that app's store page. The
 * catalogue is held in three static lists filled once when the class loads. show lists the apps in
 * insertion order, level1 then level2 then level3. showShuffled randomizes the order inside each
 * list but keeps the three blocks in that same sequence. Both paths write into one static shuffled
 * list, which the grid adapter and the click listener then read, so that list is shared by every
 * instance.
 */
package com.renvibex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.utils.model.AndroidApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AndroidAppsDialog {

    /**
     * The level controls only which block an app appears in and in what order the blocks come:
     * level1 first, level3 last.
     */
    private static List<AndroidApp> level1 = new ArrayList<AndroidApp>();
    private static List<AndroidApp> level2 = new ArrayList<AndroidApp>();
    private static List<AndroidApp> level3 = new ArrayList<AndroidApp>();
    /**
     * A shared output buffer that is cleared and refilled by show and shuffle. The same list
     * object is handed to the adapter and the click listener of the dialog being built.
     */
    private static List<AndroidApp> shuffled = new ArrayList<AndroidApp>();

    static {
        //populate list
        level2.add(new AndroidApp("Air Horn", "Surprise your friends with loud sounds", R.drawable.common_icon_airhorn, "com.renvibex.android.airhorn"));
        level3.add(new AndroidApp("Bubble Wrap", "Crack every bubble of the paper as fast as you can !", R.drawable.common_icon_bubblewrap, "com.renvibex.android.bubblewrap"));
        level2.add(new AndroidApp("Chinese Chess", "Play chinese chess !", R.drawable.common_icon_xiangqi, "com.renvibex.android.xiangqi.v2"));
        level2.add(new AndroidApp("Coin Flip", "Simulate the tossing of a coin ( head ou tail ? )", R.drawable.common_icon_cointoss, "com.renvibex.android.cointoss"));
        level2.add(new AndroidApp("Crack Screen", "Simulate a crack on your screen", R.drawable.common_icon_crackscreen, "com.renvibex.android.crackscreen"));
        level2.add(new AndroidApp("Electric Shaver", "A funny virtual electric shaver", R.drawable.common_icon_electricshaver, "com.renvibex.android.electricshaver"));

        level2.add(new AndroidApp("Fake Binoculars", "Look at the world with your new binoculars !", R.drawable.common_icon_binoculars, "com.renvibex.android.binoculars"));
        level2.add(new AndroidApp("Fake Call", "Schedule a phone call to bring you out of boring situation", R.drawable.common_icon_fakecall, "com.renvibex.android.fakecall"));
        level2.add(new AndroidApp("Fake Hammer", "Become a judge with your virtual hammer !", R.drawable.common_icon_fakehammer, "com.renvibex.android.fakehammer"));
        level2.add(new AndroidApp("Fake iPhone", "Transform your Android device into a realistic iPhone", R.drawable.common_icon_fakeiphone, "com.renvibex.android.fakeiphone"));
        level1.add(new AndroidApp("Fake iPhone 5", "Transform your Android device into the latest iPhone 5", R.drawable.common_icon_fakeiphone5, "com.renvibex.android.fakeiphone5"));
        level1.add(new AndroidApp("Fake iPhone 5s", "Transform your Android device into the latest iPhone 5s", R.drawable.common_icon_fakeiphone5s, "com.renvibex.android.fakeiphone5s"));
        level2.add(new AndroidApp("Fake Spray", "Simulate a spray can", R.drawable.common_icon_spraycan, "com.renvibex.android.spraycan"));
        level2.add(new AndroidApp("Fake Taser", "Electrify your friends with this awesome prank app !", R.drawable.common_icon_taser, "com.renvibex.android.taser"));
        level1.add(new AndroidApp("Fake Wifi Hacker", "The most realistic wifi hacker on the market !", R.drawable.common_icon_wifihacker, "com.renvibex.android.wifihacker"));
        level1.add(new AndroidApp("Fake Windows 8", "Test the latest Windows 8 on your device !", R.drawable.common_icon_fakewindows8, "com.renvibex.android.fakewindows8.v2"));
        level1.add(new AndroidApp("Fake Windows Phone 8", "Test the latest Windows phone 8 on your device !", R.drawable.common_icon_fakewindowsphone8, "com.renvibex.android.fakewindowsphone8"));

        level1.add(new AndroidApp("Fingerprint Scanner", "Use your fingerprint to unlock your phone !", R.drawable.common_icon_fingerprintscanner, "com.renvibex.android.fingerprintscanner"));
        level1.add(new AndroidApp("Lie Detector", "The best lie detector !", R.drawable.common_icon_liedetector, "com.renvibex.android.liedetector"));
        level1.add(new AndroidApp("Lightsaber", "The best lightsaber !", R.drawable.common_icon_lightsaber, "com.renvibex.android.lightsaber.v2"));
        level2.add(new AndroidApp("Magic 8 Ball", "The famous soothsayer", R.drawable.common_icon_magic8ball, "com.renvibex.android.magicball"));
        level3.add(new AndroidApp("MIB Neuralizer", "Remove your friends memory with the famous Neuralizer of the men in black", R.drawable.common_icon_neuralizer, "com.renvibex.android.neuralizer"));
        level1.add(new AndroidApp("Russian Roulette", "The funny - bloody russian roulette", R.drawable.common_icon_russianroulette, "com.renvibex.android.russianroulette"));
        level3.add(new AndroidApp("Service Bell", "Wanna something and no one to bring it to you ? Service Bell is the solution", R.drawable.common_icon_servicebell, "com.renvibex.android.servicebell"));
        level3.add(new AndroidApp("Shot Screen", "Simulate a shot on your screen !", R.drawable.common_icon_shotscreen, "com.renvibex.android.shotscreen"));
        level2.add(new AndroidApp("Steamy Windows", "Write any message to anyone on the steamy windows !", R.drawable.common_icon_steamywindows, "com.renvibex.android.steamywindows"));
        level3.add(new AndroidApp("The Whip", "The best whip experience out there, and so much fun !", R.drawable.common_icon_whip, "com.renvibex.android.whip"));
        level3.add(new AndroidApp("Toilet Paper", "Be as quick as possible to drag all the toilet paper to be the best", R.drawable.common_icon_toiletpaper, "com.renvibex.android.toiletpaper"));
        level2.add(new AndroidApp("Whoopee Cushion", "The very funny farting machine", R.drawable.common_icon_fartingmachine, "com.renvibex.android.fartingmachine"));
    }

    private String cancelMessage;
    private Context context;

    /**
     * These getters return the static lists themselves, not copies, so a caller that edits them
     * changes every later dialog.
     */
    public static List<AndroidApp> getLevel1() {
        return level1;
    }

    public static List<AndroidApp> getLevel2() {
        return level2;
    }

    public static List<AndroidApp> getLevel3() {
        return level3;
    }

    public AndroidAppsDialog(Context context, String cancelMessage) {
        this.context = context;
        // cancelMessage becomes the label of the dialog's single negative button.
        this.cancelMessage = cancelMessage;
    }

    /**
     * Copies the input so the caller's list is left intact, then repeatedly removes a random
     * element from the copy and appends it to the result, which gives a random permutation.
     * nextDouble lies in [0,1), so randPos falls in 0..size-1. For example, with 3 items and 0.7,
     * randPos is (int) 2.1 = 2. The input must hold at least one app: the do-while body runs once
     * before the size check, and remove on an empty list throws IndexOutOfBoundsException.
     */
    public List<AndroidApp> shuffleList(List<AndroidApp> apps) {
        // Create an ArrayList from our list
        List<AndroidApp> list = new ArrayList<AndroidApp>();
        for (AndroidApp a : apps) {
            list.add(a);
        }

        Random rand = new Random();
        List<AndroidApp> newList = new ArrayList<AndroidApp>();
        do {
            // Pick a random element from the source list
            int randPos = (int) (rand.nextDouble() * list.size());
            // Add it to the new list
            newList.add(list.remove(randPos));
        } while (list.size() > 0);

        return newList;
    }

    /**
     * Replaces the contents of the shared list with the three shuffled blocks and returns this, so
     * it can be chained with other calls.
     */
    public AndroidAppsDialog shuffle() {
        shuffled.clear();
        shuffled.addAll(shuffleList(level1));
        shuffled.addAll(shuffleList(level2));
        shuffled.addAll(shuffleList(level3));
        return this;
    }

    /**
     * Rebuilds the shared list in plain catalogue order, which discards any earlier shuffle.
     */
    public void show() {
        shuffled.clear();
        shuffled.addAll(level1);
        shuffled.addAll(level2);
        shuffled.addAll(level3);
        show(shuffled);
    }

    /**
     * Shuffles and then shows, so each call produces a new order.
     */
    public void showShuffled() {
        shuffle();
        show(shuffled);
    }

    /**
     * Tile positions index directly into apps, so the adapter and the click listener must share
     * the same list in the same order. The grid is wrapped in a vertical LinearLayout and placed
     * in an AlertDialog whose only button cancels it.
     */
    private void show(final List<AndroidApp> apps) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final GridView gridview = (GridView) inflater.inflate(R.layout.common_more_apps, null);
        gridview.setAdapter(new AppsGridAdapter(context, apps));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AndroidApp a = apps.get(position);
                // The URI is built the same way as the rate dialog's store link, from the tapped
                // app's package name.
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName()));
                context.startActivity(market);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.addView(gridview);
        builder.setView(linear);
        // The title comes from a string resource, while the cancel label comes from the
        // constructor argument.
        builder.setTitle(context.getString(R.string.common_more_apps));
        builder.setNegativeButton(cancelMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * An inner class, so each adapter holds a reference to its enclosing dialog. getItem returns
     * null and getItemId returns 0, so click handling uses only the position.
     */
    public class AppsGridAdapter extends BaseAdapter {

        private Context context;
        private List<AndroidApp> appList;

        public AppsGridAdapter(Context context, List<AndroidApp> appList) {
            this.context = context;
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup arg2) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AndroidApp a = appList.get(pos);
            View view = new View(context);
            view = inflater.inflate(R.layout.common_more_apps_item, null);
            TextView title = (TextView) view.findViewById(R.id.txtTitle);
            title.setText(a.getTitle());
            ImageView icon = (ImageView) view.findViewById(R.id.imgIcon);
            // getResource is used as a drawable resource id, matching the R.drawable values passed
            // in the static block.
            icon.setImageResource(a.getResource());
            return view;
        }

    }
}
