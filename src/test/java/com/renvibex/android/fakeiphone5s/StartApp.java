/*
 * Runs the app by hand and shows what it displays, with no assertions. It reads the launch intent
 * from the manifest, starts that activity with setup and settles it like Home.launch, then walks
 * the decor view's tree and prints each visible view. NATIVE graphics mode makes the draw produce
 * real pixels. The qualifiers give a 360×640 dp screen at xhdpi, a bitmap of 720×1280 pixels.
 */
package com.renvibex.android.fakeiphone5s;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the Application and the launcher activity from the manifest.
 * Prints what the screen shows and writes target/start-screen.png. Run with
 * mvn -B -q test -Dtest=StartApp; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component is the activity the system would start from the home
        // screen.
        System.out.println("Application: " + app.getClass().getName() + ", launcher activity: " + launch.getComponent().getClassName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Settling first lets the pages and texts that load in the background appear before the
        // tree is read.
        Home.settle();

        View root = activity.getWindow().getDecorView();
        System.out.println("The screen shows:");
        print(root, "  ");

        // The system draws its wallpaper behind a wallpaper-themed window; a new device has none.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted before the view tree, so areas the window leaves transparent come out black in
        // the PNG instead of clear.
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        // A relative path, so it resolves against the working directory of the run.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints depth first, indenting two more spaces per level. A hidden or off-screen parent skips
     * its whole subtree.
     */
    private static void print(View view, String indent) {
        // Views that are hidden, or lie off the screen like the pager's other pages, are not shown.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Leaves out View.NO_ID (-1) and 0, which have no entry name.
        if (view.getId() > 0) {
            try {
                // Ids made at run time have no resource entry, so getResourceEntryName throws and
                // the line keeps only the class name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                // an id without a name
            }
        }
        // An empty TextView prints no quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
